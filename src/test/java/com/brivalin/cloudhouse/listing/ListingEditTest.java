/*
 * Exercises the listing editor, HousingListingInfoEditActivity, against the test server's store.
 * open builds the same extras the list screen passes, signs in and waits for the form to fill; the
 * tests then edit fields, submit and compare the stored listing. typeHouseType and pick drive the
 * two kinds of MaterialDialog the form uses: a digit grid for the house type and a selectable list
 * for the town. A submit ends either in a validation toast with no request sent, or in a save that
 * shows up in the store. A save is detected by the store holding a different Listing object than a
 * reference taken before it.
 */
package com.brivalin.cloudhouse.listing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.HousingListingInfoEditActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.UploadPhotoActivity;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListingEditTest extends AppTest {

    /** Opens the editor as MyListFragment does, signs in and waits until the form is filled. */
    private HousingListingInfoEditActivity open(String agreementGUID, String districtGUID) {
        // The two GUIDs travel in a Bundle under the keys the editor reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousingListingInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("housingSaleEntrustAgreementGUID", agreementGUID);
        bundle.putString("districtGUID", districtGUID);
        intent.putExtras(bundle);
        final HousingListingInfoEditActivity edit = launch(HousingListingInfoEditActivity.class, intent).get();
        signInAsAgent(edit);
        // A non-empty building year marks the form as filled, since even a listing never held gets
        // the default 1970年.
        waitFor("the listing", new Callable<Boolean>() {
            public Boolean call() {
                return text(edit, R.id.et_BuildingYear).length() > 0;
            }
        });
        return edit;
    }

    /** Opens the 室厅厨卫 dialog and types the digits into the grid's hidden input, one by one. */
    private static void typeHouseType(HousingListingInfoEditActivity edit, String digits) {
        // Tapping the house-type row opens the grid dialog, which then is the latest dialog.
        edit.findViewById(R.id.ll_HouseType).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.getCustomView().findViewById(com.brivalin.grid_num.R.id.inputView);
        // Clearing first and then appending one character at a time lets the grid's input handling
        // see each digit as typing would. A complete set of four digits closes the dialog; three
        // leave it open.
        input.setText("");
        for (char c : digits.toCharArray()) input.append(String.valueOf(c));
    }

    /** Taps the item at position in the latest list dialog. */
    private static void pick(int position) {
        // The list dialog's items live in a RecyclerView rather than a ListView.
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // A RecyclerView creates no view holders until it is laid out, so it is given an exact 480
        // by 800 pixel size first. Without this, findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void clickSubmit(HousingListingInfoEditActivity edit) {
        // Pending main-thread work, such as a closing dialog, runs before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_Sumbit).performClick();
    }

    @Test
    public void aHeldListingShowsTheServersValuesAndSavesTheNewPriceAndHouseType() {
        final HousingListingInfoEditActivity edit = open("AG-L01", "D-PD");
        assertEquals("金杨新村", text(edit, R.id.et_Compound_Name));
        assertEquals("浦东新区张杨路1500弄1号801室", text(edit, R.id.et_CompoundAddress));
        // The total price is shown in units of ten thousand yuan.
        assertEquals("125", text(edit, R.id.et_TotalPrice));
        // The four counts are joined by backslashes in room, hall, kitchen, toilet order; the Java
        // literal "2\\1\\1\\1" is 2\1\1\1.
        assertEquals("2\\1\\1\\1", text(edit, R.id.tv_HouseType));
        assertEquals("精装修", text(edit, R.id.tv_DecorationDegree));
        assertEquals("南", text(edit, R.id.tv_HouseOrientation));
        assertEquals("陆家嘴街道", text(edit, R.id.tv_Town));
        assertEquals("8", text(edit, R.id.tv_Location_Layer));
        assertEquals("1998年", text(edit, R.id.et_BuildingYear));

        // Kept for an identity comparison: the save is detected by the store holding a different
        // Listing object.
        final Store.Listing before = server.store().listing("AG-L01");
        ((EditText) edit.findViewById(R.id.et_TotalPrice)).setText("150");
        // The digits 3, 2, 1, 1 complete the grid, which closes its dialog and writes 3\2\1\1 into
        // the label.
        typeHouseType(edit, "3211");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3\\2\\1\\1", text(edit, R.id.tv_HouseType));
        clickSubmit(edit);
        // All three conditions are needed: the store changed, the success toast was shown, and the
        // submit button is visible again once the form has reloaded.
        waitFor("the saved listing and the reloaded form", new Callable<Boolean>() {
            public Boolean call() {
                return server.store().listing("AG-L01") != before && "保存成功".equals(ShadowToast.getTextOfLatestToast())
                        && edit.findViewById(R.id.btn_Sumbit).isShown();
            }
        });
        Store.Listing l = server.store().listing("AG-L01");
        // The 150 typed in the form becomes 150 × 10000 = 1,500,000 yuan.
        assertEquals(1500000, l.totalPrice);
        // The unit price is the total over the 88 square metre building area, rounded up: 1500000
        // / 88 = 17045.45…, stored as 17046.
        assertEquals((int) Math.ceil(1500000 / 88.0), l.unitPrice);
        assertEquals(3, l.houseType_Room);
        assertEquals(2, l.houseType_Hall);
        assertEquals(1, l.houseType_Kitchen);
        assertEquals(1, l.houseType_Toilet);
        // the untouched fields come back as they were
        assertEquals("金杨新村", l.compoundName);
        assertEquals("1998年", l.buildingYear);
        assertEquals(3, l.decorationDegree);
        assertEquals("T-PD1", l.townGUID);
        assertEquals("8", l.locationLayer);
        // After saving, the agreement is in state 3, the state MainScreenTest filters on for
        // listed agreements.
        assertEquals(3, server.store().state("AG-L01"));
        assertEquals("150", text(edit, R.id.et_TotalPrice));

        // a held listing reloads after saving; its gallery is the title bar's photo button
        edit.findViewById(R.id.menu_btn_photo).performClick();
        // nextStarted checks that the next started activity is an UploadPhotoActivity; that
        // activity receives the same agreement GUID.
        assertEquals("AG-L01", nextStarted(edit, UploadPhotoActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));
    }

    @Test
    public void anEmptyCompoundNameOrAnIncompleteHouseTypeIsRefusedAndNothingSent() {
        final HousingListingInfoEditActivity edit = open("AG-L02", "D-PD");
        // Kept for assertSame below, which proves that no save replaced it.
        Store.Listing before = server.store().listing("AG-L02");

        ((EditText) edit.findViewById(R.id.et_Compound_Name)).setText("");
        clickSubmit(edit);
        // The compound name is checked first, so its toast is there without any wait.
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_Compound_Name)).setText("东方花园");
        // Three digits leave the grid incomplete: the dialog stays open and the label shows the
        // incomplete-input prompt.
        typeHouseType(edit, "321");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入完整的信息", text(edit, R.id.tv_HouseType));
        // Closing the dialog by hand leaves the house type incomplete, and the submit check then
        // refuses it with its own toast.
        ShadowDialog.getLatestDialog().dismiss();
        clickSubmit(edit);
        assertEquals("请输入完整的室厅厨卫信息", ShadowToast.getTextOfLatestToast());

        // The OkHttp dispatcher having no running or queued call rules out a request still under
        // way before the store is checked.
        final Dispatcher http = RequestManager.getInstance(edit).getOkHttpClient().dispatcher();
        waitFor("no request in flight", new Callable<Boolean>() {
            public Boolean call() {
                return http.runningCallsCount() + http.queuedCallsCount() == 0;
            }
        });
        // The same object is still stored and its price is still 6,800,000 yuan, so nothing was
        // saved.
        assertSame(before, server.store().listing("AG-L02"));
        assertEquals(6800000, before.totalPrice);
    }

    @Test
    public void aListingNeverHeldOpensWithTheDefaultsAndAFirstSaveOffersTheGallery() {
        // AG-R1 has no listing yet, so every field opens with the form's defaults.
        final HousingListingInfoEditActivity edit = open("AG-R1", "D-XH");
        assertEquals("", text(edit, R.id.et_Compound_Name));
        assertEquals("平层", text(edit, R.id.tv_HouseStructure));
        assertEquals("毛坯房", text(edit, R.id.tv_DecorationDegree));
        assertEquals("未知", text(edit, R.id.tv_Location_Layer));
        assertEquals("未出租", text(edit, R.id.tv_RentalFlag));
        assertEquals("1970年", text(edit, R.id.et_BuildingYear));
        assertEquals("请选择", text(edit, R.id.tv_Town));

        ((EditText) edit.findViewById(R.id.et_Compound_Name)).setText("漕溪公寓");
        ((EditText) edit.findViewById(R.id.et_TotalPrice)).setText("320");
        typeHouseType(edit, "2111");
        clickSubmit(edit);
        // Even with the name, price and house type filled, the submit is refused while the town is
        // still unchosen.
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.ll_Town).performClick();
        // Position 1 of D-XH's town list is tapped; it is stored below as T-XH2.
        pick(1);
        assertEquals("田林街道", text(edit, R.id.tv_Town));
        clickSubmit(edit);
        // The first save of a listing never held asks whether to add photos instead of reloading
        // the form.
        waitFor("the photo offer", new Callable<Boolean>() {
            public Boolean call() {
                MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
                return d.isShowing() && d.getContentView() != null && "您是否立即添加照片？".equals(d.getContentView().getText().toString());
            }
        });
        Store.Listing l = server.store().listing("AG-R1");
        assertEquals("漕溪公寓", l.compoundName);
        assertEquals(3200000, l.totalPrice);
        // no listing came, so no building area: no unit price is worked out
        assertEquals(0, l.unitPrice);
        assertEquals("T-XH2", l.townGUID);
        assertEquals("1970年", l.buildingYear);
        // The layer shown as 未知 is stored as an empty string.
        assertEquals("", l.locationLayer);
        assertEquals(3, server.store().state("AG-R1"));

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the offer opens the gallery for the same agreement and finishes the editor.
        assertEquals("AG-R1", nextStarted(edit, UploadPhotoActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aDistrictWithNoTownsStillOpensTheFormWithNoTownChosen() {
        // Emptying D-XH's towns checks that the form still loads and stays usable with nothing to
        // pick.
        server.store().district("D-XH").towns.clear();
        HousingListingInfoEditActivity edit = open("AG-R1", "D-XH");
        assertTrue(edit.findViewById(R.id.btn_Sumbit).isShown());
        assertEquals("请选择", text(edit, R.id.tv_Town));
    }
}
