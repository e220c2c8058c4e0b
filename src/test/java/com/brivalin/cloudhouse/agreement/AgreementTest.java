/*
 * Drives the entrust agreement screens under Robolectric against the stub backend, whose Store
 * records what each request wrote, so assertions check both the screens and server.store(). The
 * first test walks through the verified-house form, the document screen's upload, view and delete
 * paths, and registration. The others cover form checks, a refused registration and the edit
 * screen. Helpers tap rows, dialogs and picker wheels, and poll with waitFor where a screen
 * changes after a request. addFile runs PhotoAddActivity and the image picker as separate
 * activities and hands the picker's result back by hand.
 */
package com.brivalin.cloudhouse.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.HousingListingInfoEditActivity;
import com.brivalin.cloudhouse.PhotoAddActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.UploadDocActivity;
import com.brivalin.cloudhouse.VerificationHouseInfoActivity;
import com.brivalin.cloudhouse.VerificationHouseInfoEditActivity;
import com.brivalin.cloudhouse.testing.AppTest;
import com.codbking.widget.DatePickDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the entrust agreement form, its documents and its registration. */
@RunWith(RobolectricTestRunner.class)
// CompressHelper's BitmapFactory.decodeFile fails under NATIVE graphics on Java 17 (java.io not opened to Robolectric)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AgreementTest extends AppTest {

    /**
     * Dates are built from the current year, so the term from year/03/16 to (year+1)/03/15 stays
     * in the future whenever the test runs.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void aVerifiedHouseBecomesARegisteredAgreementWithItsDocuments() throws Exception {
        // V-103 comes from the stub data. openForm waits until its region shows, so the fields
        // checked below are already filled.
        final VerificationHouseInfoActivity form = openForm(VerificationHouseInfoActivity.class, "V-103", null);
        assertEquals("闵行区", text(form, R.id.tv_Administrative_Region));
        assertEquals("闵行区莘松路88弄3号502室", text(form, R.id.tv_Address));
        assertEquals("孙志强", text(form, R.id.tv_Obligee_Name));
        assertEquals("闵行区房地产交易中心", text(form, R.id.tv_Competent_Organization));
        assertEquals("莘庄镇", text(form, R.id.tv_Street));
        // This record's street is fixed: tapping the row shows a toast instead of a list.
        form.findViewById(R.id.ll_Street).performClick();
        assertEquals("该记录不可选择其他街道", ShadowToast.getTextOfLatestToast());

        // For this record the way at index 2 is refused and index 0 is accepted.
        chooseWay(form, 2);
        assertEquals("该记录不可选择该委托方式", ShadowToast.getTextOfLatestToast());
        chooseWay(form, 0);
        assertEquals("独家委托", text(form, R.id.tv_verification_Request_Way));
        ((EditText) form.findViewById(R.id.et_Obligee_ID)).setText("310112197011113456");
        ((EditText) form.findViewById(R.id.et_Obligee_Phone)).setText("13912345678");
        // Wheel values go straight into the stored dates: year, 3, 15 becomes year/03/15.
        pickDate(form, R.id.ll_Signing_date, year, 3, 15);
        pickDate(form, R.id.ll_Verification_Date_Begin, year, 3, 16);
        pickDate(form, R.id.ll_Verification_Date_End, year + 1, 3, 15);
        form.findViewById(R.id.btn_Sumbit).performClick();

        // The new agreement's GUID arrives in the Data extra and is used below to look it up in
        // the store.
        Intent next = waitForStart(form, UploadDocActivity.class);
        String guid = next.getStringExtra("Data");
        assertEquals("D-MH", next.getStringExtra("districtGUID"));
        Store.Agreement a = server.store().agreement(guid);
        assertEquals("V-103", a.housingVerificationGUID);
        // State 1 after creation; registration below moves it to 2.
        assertEquals(1, a.state);
        assertEquals("M-1", a.bizMergedGUID);
        assertEquals("O-MH1", a.targetOwnerGUID);
        assertEquals("T-MH1", a.townGUID);
        assertEquals(year + "/03/15", a.signingDate);
        assertEquals(year + "/03/16", a.entrustStartDate);
        assertEquals((year + 1) + "/03/15", a.entrustEndDate);
        assertEquals("孙志强", a.obligee.obligeeName);
        assertEquals("310112197011113456", a.obligee.idNo);
        assertEquals("13912345678", a.obligee.mobile);
        assertTrue(form.isFinishing());

        ActivityController<UploadDocActivity> docs = launch(UploadDocActivity.class, next);
        final UploadDocActivity doc = docs.get();
        waitForRows(doc, 3);
        assertEquals("委托人身份证明", text(row(doc, 0), R.id.tv_DatumName));
        // Each call uploads one file into row i, after which that row's link shows the stored
        // file's name.
        for (int i = 0; i < 3; i++) addFile(docs, i);
        for (int i = 0; i < 3; i++) {
            assertEquals(1, links(doc, i).size());
            assertEquals(server.store().file(server.store().agreement(guid).docs.get(i).fileGUID).fileName,
                    links(doc, i).get(0).getText().toString());
        }

        // the second document's file: opened in dialog_image, deleted after the confirmation
        links(doc, 1).get(0).performClick();
        String name = links(doc, 1).get(0).getText().toString();
        // The tap opens the image dialog after a request, titled with the link's text.
        MaterialDialog image = (MaterialDialog) waitForDialog("file/url");
        assertEquals(name, image.getTitleView().getText().toString());
        assertTrue(image.getCustomView().findViewById(R.id.iv_dialog_image).isShown());
        // The negative action deletes the file; it asks for confirmation, which the positive
        // button that follows accepts.
        image.getActionButton(DialogAction.NEGATIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Polls until the deletion toast shows, three rows are still listed and the second row has
        // no link left.
        waitFor("the list after the deletion", new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(doc).size() == 3 && links(doc, 1).isEmpty();
            }
        });
        // DT-CERT is the type of the second row's document, whose only file was just deleted.
        assertTrue(server.store().docFiles(guid, "DT-CERT").isEmpty());
        addFile(docs, 1);
        assertEquals(1, links(doc, 1).size());
        assertEquals(1, server.store().docFiles(guid, "DT-CERT").size());

        // Runs the main-thread work left over from the upload before tapping register.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        doc.findViewById(R.id.btn_register).performClick();
        Intent listing = waitForStart(doc, HousingListingInfoEditActivity.class);
        assertEquals(guid, listing.getStringExtra("housingSaleEntrustAgreementGUID"));
        assertEquals("D-MH", listing.getStringExtra("districtGUID"));
        // Registration moves the agreement to state 2 and finishes the document screen.
        assertEquals(2, server.store().state(guid));
        assertTrue(doc.isFinishing());
    }

    @Test
    public void theFormIsCheckedInOrderBeforeAnyRequest() {
        VerificationHouseInfoActivity form = openForm(VerificationHouseInfoActivity.class, "V-103", null);
        // Counted before submitting and compared at the end, so a refused form must create no
        // agreement.
        int agreements = server.store().agreements.size();
        ((EditText) form.findViewById(R.id.et_Obligee_Phone)).setText("13912345678");
        form.findViewById(R.id.btn_Sumbit).performClick();
        // With only the phone filled in, the first complaint is the missing end date, so that
        // check runs before those for the other empty fields.
        assertEquals("请选择委托结束期限", ShadowToast.getTextOfLatestToast());

        pickDate(form, R.id.ll_Verification_Date_End, year + 1, 1, 1);
        chooseWay(form, 1);
        ((EditText) form.findViewById(R.id.et_Obligee_ID)).setText(" ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An ID of a single space counts as missing.
        form.findViewById(R.id.btn_Sumbit).performClick();
        assertEquals("请输入证件ID", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Neither refusal reached the server.
        assertEquals(agreements, server.store().agreements.size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void registeringWithADocumentMissingShowsTheServersMessage() {
        // In the stub data, AG-P1 holds a file for the first document only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDocActivity.class)
                .putExtra("Data", "AG-P1").putExtra("districtGUID", "D-PD");
        UploadDocActivity doc = launch(UploadDocActivity.class, intent).get();
        signInAsAgent(doc);
        waitForRows(doc, 3);
        assertEquals(1, links(doc, 0).size());
        doc.findViewById(R.id.btn_register).performClick();
        MaterialDialog refusal = (MaterialDialog) waitForDialog("register");
        // The server's refusal text appears in a dialog, the state stays 1 and no screen is
        // started.
        assertEquals("请先上传“房屋权属证明”", refusal.getContentView().getText().toString());
        assertEquals(1, server.store().state("AG-P1"));
        assertTrue(shadowOf(doc).getNextStartedActivity() == null);
    }

    @Test
    public void theEditScreenChangesThePendingAgreement() {
        // Given an agreement GUID, the edit screen updates AG-P1 instead of creating an agreement,
        // as the unchanged count shows.
        VerificationHouseInfoEditActivity form = openForm(VerificationHouseInfoEditActivity.class, "V-104", "AG-P1");
        int agreements = server.store().agreements.size();
        chooseWay(form, 0);
        form.findViewById(R.id.ll_Competent_Organization).performClick();
        // Organization option 1 becomes O-PD2 and street option 2 becomes T-PD3 in the stored
        // agreement.
        chooseItem(1);
        form.findViewById(R.id.ll_Street).performClick();
        chooseItem(2);
        assertEquals("张江镇", text(form, R.id.tv_Street));
        ((EditText) form.findViewById(R.id.et_Obligee_Phone)).setText("13600001111");
        pickDate(form, R.id.ll_Verification_Date_End, year + 2, 6, 1);
        form.findViewById(R.id.btn_Sumbit).performClick();

        assertEquals("AG-P1", waitForStart(form, UploadDocActivity.class).getStringExtra("Data"));
        assertEquals(agreements, server.store().agreements.size());
        Store.Agreement a = server.store().agreement("AG-P1");
        assertEquals("M-1", a.bizMergedGUID);
        assertEquals("O-PD2", a.targetOwnerGUID);
        assertEquals("T-PD3", a.townGUID);
        assertEquals("13600001111", a.obligee.mobile);
        assertEquals((year + 2) + "/06/01", a.entrustEndDate);
    }

    // ---- helpers ----

    private <T extends VerificationHouseInfoActivity> T openForm(Class<T> cls, String verification, String agreement) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("HousingVerificationGUID", verification);
        // Only the edit screen is given an existing agreement.
        if (agreement != null) intent.putExtra("housingSaleEntrustAgreementGUID", agreement);
        final T form = launch(cls, intent).get();
        signInAsAgent(form);
        waitFor("the form", new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty region means the verification record has loaded into the form.
                return text(form, R.id.tv_Administrative_Region).length() > 0;
            }
        });
        return form;
    }

    /** Taps the 委托方式 row and the option at index in its list. */
    private static void chooseWay(Activity form, int index) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.ll_verification_Request_Way).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The item view comes from the adapter, since the dialog's list may have no laid-out
        // children to pass.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** Taps the item at index in the latest MaterialDialog list. */
    private static void chooseItem(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // A RecyclerView creates no holders until it is measured and laid out. An index whose row
        // falls outside these 800 px has no holder, and the lookup returns null.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 480, 800);
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** Opens the date row's picker, turns its wheels to the day and confirms. */
    private static void pickDate(Activity form, int rowId, int y, int m, int d) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(rowId).performClick();
        DatePickDialog picker = (DatePickDialog) ShadowDialog.getLatestDialog();
        // Wheels come in depth-first order: year, month, day.
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(y);
        wheels.get(1).setValue(m);
        wheels.get(2).setValue(d);
        for (Button b : all(picker.getWindow().getDecorView(), Button.class))
            if (b.getText().toString().equals("确定")) b.performClick();
    }

    /** From a document's 上传, through PhotoAddActivity and the picker, one new PNG onto the document. */
    private void addFile(ActivityController<UploadDocActivity> docs, final int index) throws Exception {
        final UploadDocActivity doc = docs.get();
        final int before = links(doc, index).size();
        // Writes a fresh 40 by 30 PNG with a unique name in the public Pictures folder, dated a
        // minute ahead of now.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "doc" + System.nanoTime() + ".png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        png.setLastModified(System.currentTimeMillis() + 60000);

        row(doc, index).findViewById(R.id.tv_upload).performClick();
        Intent toAdd = nextStarted(doc, PhotoAddActivity.class);
        // The add screen is tied to the agreement the document screen shows.
        assertEquals(doc.getIntent().getStringExtra("Data"), toAdd.getStringExtra("housingSaleEntrustAgreementGUID"));
        // The document screen is paused while the add screen is in front and resumed after it
        // finishes, as when returning to it.
        docs.pause();
        final PhotoAddActivity add = launch(PhotoAddActivity.class, toAdd).get();
        RecyclerView grid = (RecyclerView) add.findViewById(R.id.recyclerView);
        // The grid's last cell opens the source dialog, whose option 1 leads to the image picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(choices.getChildAt(1), 1, 1);

        Intent toPicker = nextStarted(add, ImageGridActivity.class);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        GridView pictures = all(picker.getWindow().getDecorView(), GridView.class).get(0);
        // Selects the picture at position 1, then taps the button whose label starts with 完成.
        pictures.performItemClick(null, 1, 1);
        for (Button b : all(picker.getWindow().getDecorView(), Button.class))
            if (b.getText().toString().startsWith("完成")) b.performClick();
        // The activities are built separately, so the picker's result is handed to the add screen
        // by hand.
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        add.findViewById(R.id.btn_Sumbit).performClick();
        // The upload answers with a dialog; confirming it finishes the add screen.
        MaterialDialog done = (MaterialDialog) waitForDialog("the upload");
        assertEquals("上传成功", done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(add.isFinishing());

        docs.resume();
        // Waits until the reloaded list shows one more link in this row than before.
        waitFor("the document's new file", new Callable<Boolean>() {
            public Boolean call() {
                return rows(doc).size() == 3 && links(doc, index).size() == before + 1;
            }
        });
    }

    /** Waits for a new MaterialDialog, shown after a request. */
    private static Dialog waitForDialog(String what) {
        // Remembered so that a dialog already showing before the request cannot satisfy the wait.
        final Dialog before = ShadowDialog.getLatestDialog();
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d instanceof MaterialDialog && d.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForRows(final UploadDocActivity doc, final int n) {
        waitFor("the documents", new Callable<Boolean>() {
            public Boolean call() {
                return rows(doc).size() == n;
            }
        });
    }

    /**
     * Empty while the list is hidden. Otherwise it holds only laid-out children, so rows scrolled
     * off screen are not listed.
     */
    private static List<View> rows(UploadDocActivity doc) {
        ListView list = (ListView) doc.findViewById(R.id.list_Doc);
        List<View> out = new ArrayList<>();
        if (!list.isShown()) return out;
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    private static View row(UploadDocActivity doc, int i) {
        return rows(doc).get(i);
    }

    /** The file links of a document row. */
    private static List<TextView> links(UploadDocActivity doc, int i) {
        // Every TextView under the row's ll_doc, in tree order.
        return all(row(doc, i).findViewById(R.id.ll_doc), TextView.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first with parents before children, and the root included when it matches.
     */
    private static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
        return out;
    }
}
