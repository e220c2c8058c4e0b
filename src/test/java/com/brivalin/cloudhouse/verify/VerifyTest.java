/*
 * Walks the house-verification screens against the stub server. HousingAuditActivity takes a
 * district chosen in AreaListActivity. HousingAuditInfoActivity shows the application,
 * QuestionActivity asks the questions, and the outcome is either QuestionSuccessActivity or a
 * verdict dialog. The verified and pending house lists are tested too. Each screen is launched
 * from the Intent the previous one started, results go back through receiveResult, and the store
 * is inspected for applies and verification state. answering() points the app at a server with a
 * fixed reply, after which a test either points it back at the stub or stops that server. Helpers
 * find question options by their text and wait for titled dialogs.
 */
package com.brivalin.cloudhouse.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.AreaListActivity;
import com.brivalin.cloudhouse.HousingAuditActivity;
import com.brivalin.cloudhouse.HousingAuditInfoActivity;
import com.brivalin.cloudhouse.MainActivity;
import com.brivalin.cloudhouse.QuestionActivity;
import com.brivalin.cloudhouse.QuestionSuccessActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.VerificationHouseInfoActivity;
import com.brivalin.cloudhouse.VerificationHouseInfoEditActivity;
import com.brivalin.cloudhouse.VerificationHouseListActivity;
import com.brivalin.cloudhouse.VerificationHouseListUncompletedActivity;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest extends AppTest {

    /**
     * The certificate is submitted with district 浦东新区, and the store resolves it to house H-101,
     * whose details the questions helper checks.
     */
    private static final String CERT = "沪房地浦字(2015)第012345号";

    @Test
    public void rightAnswersVerifyTheHouseAndShowItsCodeAndQr() {
        HousingAuditActivity audit = auditForm();
        // The district list is also checked for exactly these four names, in this order.
        pickDistrict(audit, "浦东新区", Arrays.asList("浦东新区", "徐汇区", "闵行区", "静安区"));
        final QuestionActivity question = questions(submit(audit, "陈建国", CERT, "89.56"), "锦绣路1001弄12号602室");

        // One answer to the first question and two names for the second, which accepts several
        // ticks.
        tap(question, "B.6层");
        tap(question, "A.陈建国");
        tap(question, "B.王秀英");
        question.findViewById(R.id.btn_Sumbit).performClick();
        // waitForStart is used because the verdict comes back from the server asynchronously.
        Intent next = waitForStart(question, QuestionSuccessActivity.class);
        assertTrue(question.isFinishing());
        Store.House house = server.store().house("H-101");
        assertTrue(server.store().isVerified("H-101"));
        // The success screen receives the GUID of the verification that the store created for
        // H-101.
        assertEquals(house.housingVerificationGUID, next.getStringExtra("housingVerificationGUID"));

        final QuestionSuccessActivity success = launch(QuestionSuccessActivity.class, next).get();
        final TextView code = (TextView) success.findViewById(R.id.tv_verificationCode);
        waitFor("the result", new Callable<Boolean>() {
            public Boolean call() {
                return code.getText().length() > 0;
            }
        });
        assertEquals(house.verificationCode, code.getText().toString());
        assertEquals("锦绣苑", text(success, R.id.tv_Located));
        assertEquals("89.56", text(success, R.id.tv_Area));

        // the QR code is made on EventBus's background thread: tap until the dialog holds it
        final View qr = success.findViewById(R.id.btn_QR_code);
        // Each attempt taps the button. If the dialog has no bitmap yet, it is dismissed so that
        // the next tap opens a fresh one once the background work is done.
        waitFor("the QR dialog", new Callable<Boolean>() {
            public Boolean call() {
                qr.performClick();
                Dialog d = ShadowDialog.getLatestDialog();
                if (!(d instanceof MaterialDialog) || !d.isShowing()) return false;
                ImageView iv = (ImageView) ((MaterialDialog) d).getCustomView().findViewById(R.id.iv_qr_code);
                boolean held = iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
                if (!held) d.dismiss();
                return held;
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("房源核验二维码", dialog.getTitleView().getText().toString());
        ImageView iv = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qr_code);
        // The QR bitmap is 800 pixels wide.
        assertEquals(800, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        dialog.dismiss();

        // 委托挂牌 goes on to the agreement form and closes the screens in between
        success.findViewById(R.id.btn_Sumbit).performClick();
        // This key starts with a capital H, unlike the "housingVerificationGUID" extra the success
        // screen was opened with.
        Intent form = nextStarted(success, VerificationHouseInfoActivity.class);
        assertEquals(house.housingVerificationGUID, form.getStringExtra("HousingVerificationGUID"));
        // Both the form and the success screen finish, so going back does not return to them.
        assertTrue(audit.isFinishing());
        assertTrue(success.isFinishing());
    }

    /**
     * Ticking only one of the two owners makes question 2 wrong. The application is recorded as
     * failed, and the dialog leads to MainActivity.
     */
    @Test
    public void aWrongAnswerIsNotPassedWithTheReasonThenHome() {
        HousingAuditActivity audit = auditForm();
        pickDistrict(audit, "浦东新区", null);
        QuestionActivity question = questions(submit(audit, "陈建国", CERT, "89.56"), "锦绣路1001弄12号602室");

        tap(question, "B.6层");
        // 以上都不是 (exclusion 2) shuts out the names (exclusion 1) until it is unticked
        tap(question, "D.以上都不是");
        // With the exclusive option ticked, every name is disabled.
        assertFalse(box(question, "A.陈建国").isEnabled());
        assertFalse(box(question, "C.刘德明").isEnabled());
        tap(question, "D.以上都不是");
        assertTrue(box(question, "A.陈建国").isEnabled());
        tap(question, "A.陈建国");
        // Ticking a name disables the exclusive option but leaves the other names enabled.
        assertFalse(box(question, "D.以上都不是").isEnabled());
        assertTrue(box(question, "B.王秀英").isEnabled());
        question.findViewById(R.id.btn_Sumbit).performClick();

        final MaterialDialog dialog = awaitDialog("the verdict");
        assertEquals("第2题“该房屋的权利人有哪些？”回答错误，核验未通过", dialog.getContentView().getText().toString());
        assertFalse(server.store().isVerified("H-101"));
        // passed is FALSE, which records a failed verdict, unlike the null left when no answer is
        // sent.
        assertEquals(Boolean.FALSE, server.store().applies.get(0).passed);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        nextStarted(question, MainActivity.class);
        assertTrue(question.isFinishing());
    }

    /**
     * Each tap reports only the first missing field, in this order: district, name, certificate,
     * area. Nothing is started until all four are filled.
     */
    @Test
    public void theFormRefusesEmptyFieldsAndTheServerAnUnknownCertificate() {
        HousingAuditActivity audit = auditForm();
        View submit = audit.findViewById(R.id.btn_Sumbit);
        submit.performClick();
        assertEquals("请选择房源坐落区", ShadowToast.getTextOfLatestToast());
        pickDistrict(audit, "浦东新区", null);
        submit.performClick();
        assertEquals("请输入权利人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) audit.findViewById(R.id.et_obligeeName)).setText("  陈建国 ");
        submit.performClick();
        assertEquals("请输入产权证编号", ShadowToast.getTextOfLatestToast());
        ((EditText) audit.findViewById(R.id.et_PropertyRightCertificateNo)).setText("沪房地浦字(2015)第999999号");
        submit.performClick();
        assertEquals("请输入房屋面积大小", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(audit).peekNextStartedActivity());

        ((EditText) audit.findViewById(R.id.et_buildArea)).setText("89.56");
        // With every field filled the request goes out, and the store answers the unknown
        // certificate with a message naming the district and the number.
        submit.performClick();
        MaterialDialog dialog = awaitDialog("the refusal");
        assertEquals("在浦东新区未找到产权证号为“沪房地浦字(2015)第999999号”的房屋，请核对后再试",
                dialog.getContentView().getText().toString());
        // A refused certificate creates no application in the store.
        assertTrue(server.store().applies.isEmpty());
        assertNull(shadowOf(audit).peekNextStartedActivity());
    }

    /**
     * Submitting with question 2 unanswered shows which question is missing and sends no answers.
     */
    @Test
    public void aQuestionLeftUnansweredIsNamedAndNothingIsSent() {
        HousingAuditActivity audit = auditForm();
        pickDistrict(audit, "浦东新区", null);
        QuestionActivity question = questions(submit(audit, "陈建国", CERT, "89.56"), "锦绣路1001弄12号602室");

        tap(question, "B.6层");
        // ticked and unticked again counts as unanswered
        tap(question, "A.陈建国");
        tap(question, "A.陈建国");
        question.findViewById(R.id.btn_Sumbit).performClick();
        MaterialDialog dialog = awaitDialog("the message");
        assertEquals("题目:2、该房屋的权利人有哪些？\r\n\r\n未选择答案", dialog.getContentView().getText().toString());
        // The looper runs once more before the store is read, so any request the tap had posted
        // would already have arrived.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The application exists from the submit but has no verdict, so passed stays null.
        assertNull(server.store().applies.get(0).passed);
        assertFalse(question.isFinishing());
    }

    @Test
    public void anApplicationThatCannotBeFetchedShowsTheErrorAndLoadsOnReload() throws IOException {
        HousingAuditActivity audit = auditForm();
        pickDistrict(audit, "浦东新区", null);
        Intent infoIntent = submit(audit, "陈建国", CERT, "89.56");
        // From here on, every request gets a 503 with an empty body, and the info screen's fetch
        // is among them.
        HttpServer down = answering(503, "");
        final HousingAuditInfoActivity info = launch(HousingAuditInfoActivity.class, infoIntent).get();
        waitFor("the error view", new Callable<Boolean>() {
            public Boolean call() {
                View reload = info.findViewById(R.id.x_error_reload);
                return reload != null && reload.isShown();
            }
        });
        assertEquals("服务器错误：503", text(info, R.id.x_error_text));
        // stop(0) closes the server at once, without waiting for open exchanges.
        down.stop(0);

        // Pointing the app back at the stub makes the reload below succeed.
        System.setProperty(RequestManager.SERVER_PROPERTY, server.baseUrl());
        info.findViewById(R.id.x_error_reload).performClick();
        waitFor("the application", new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.tv_Located).contains("锦绣路1001弄12号602室") && info.findViewById(R.id.btn_Sumbit).isShown();
            }
        });
    }

    /**
     * The first screen is launched only so that the agent signs in against the stub. After that,
     * every request gets a success envelope with null data, and both lists must show their empty
     * views.
     */
    @Test
    public void listRepliesWithNoDataShowTheEmptyViews() throws IOException {
        VerificationHouseListActivity signedIn = launch(VerificationHouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListActivity.class)).get();
        signInAsAgent(signedIn);
        HttpServer noData = answering(200, "{\"status_code\":1,\"msg\":\"\",\"arguments\":null,\"data\":null}");
        final VerificationHouseListActivity verified = launch(VerificationHouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListActivity.class)).get();
        final VerificationHouseListUncompletedActivity pending = launch(VerificationHouseListUncompletedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListUncompletedActivity.class)).get();
        waitFor("both empty views", new Callable<Boolean>() {
            public Boolean call() {
                // The two screens show different empty texts, and only the verified list's text
                // carries the hint to go and verify.
                return texts(verified.getWindow().getDecorView()).contains("暂无数据,请前去核验")
                        && texts(pending.getWindow().getDecorView()).contains("暂无数据");
            }
        });
        // stopServer in @After clears the server property, so only this server needs stopping
        // here.
        noData.stop(0);
    }

    @Test
    public void theVerifiedListShowsTheAgentsFreeHousesAndOpensTheForm() {
        VerificationHouseListActivity list = launch(VerificationHouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListActivity.class)).get();
        signInAsAgent(list);
        ListView rows = loaded(list);
        // the screen sends an empty keyword: every verified house of the agent not yet registered
        assertEquals(2, rows.getAdapter().getCount());
        // A row shows label and value pairs in order: code, owner, certificate and expiry date.
        assertEquals(Arrays.asList("核验码", "1906010103", "权利人", "孙志强", "权证号", "沪房地闵字(2010)第020301号",
                "有效期", "2035-12-31"), texts(row(rows, 0)));
        assertTrue(texts(row(rows, 1)).contains("1906010104"));

        rows.performItemClick(row(rows, 1), 1, 1);
        // Tapping a row opens the form with that row's verification GUID.
        assertEquals("V-104", nextStarted(list, VerificationHouseInfoActivity.class).getStringExtra("HousingVerificationGUID"));
    }

    @Test
    public void anEmptyVerifiedListOffersANewVerification() {
        final VerificationHouseListActivity list = launch(VerificationHouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListActivity.class)).get();
        // A different seeded account, one with no verified house. signIn is used instead of
        // signInAsAgent so that the wait can cover both the sign-in and the empty view.
        final Activity login = signIn(list, "lina", "654321");
        waitFor("the empty view", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() && texts(list.getWindow().getDecorView()).contains("暂无数据,请前去核验");
            }
        });
        TextView go = (TextView) list.findViewById(R.id.x_ab_empty_reload);
        assertEquals("前去核验", go.getText().toString());
        go.performClick();
        nextStarted(list, HousingAuditActivity.class);
        // The empty view's button opens a new verification and closes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void thePendingListOpensTheEditScreenWithBothGuids() {
        VerificationHouseListUncompletedActivity list = launch(VerificationHouseListUncompletedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationHouseListUncompletedActivity.class)).get();
        signInAsAgent(list);
        ListView rows = loaded(list);
        assertEquals(1, rows.getAdapter().getCount());
        List<String> shown = texts(row(rows, 0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("浦东新区", "浦东新区花木路500弄8号1201室", "周敏",
                "13611112222", "2019/06/10")));

        rows.performItemClick(row(rows, 0), 0, 0);
        Intent edit = nextStarted(list, VerificationHouseInfoEditActivity.class);
        // The edit screen receives both the agreement GUID and the verification GUID.
        assertEquals("AG-P1", edit.getStringExtra("housingSaleEntrustAgreementGUID"));
        assertEquals("V-104", edit.getStringExtra("HousingVerificationGUID"));
        final VerificationHouseInfoEditActivity form = launch(VerificationHouseInfoEditActivity.class, edit).get();
        waitFor("the house on the edit screen", new Callable<Boolean>() {
            public Boolean call() {
                return texts(form.getWindow().getDecorView()).contains("浦东新区花木路500弄8号1201室");
            }
        });
    }

    // ---- helpers ----

    /** HousingAuditActivity (发起核验), signed in. */
    private HousingAuditActivity auditForm() {
        // The form opens the sign-in screen itself, and signInAsAgent completes it.
        HousingAuditActivity audit = launch(HousingAuditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HousingAuditActivity.class)).get();
        signInAsAgent(audit);
        return audit;
    }

    /** Opens the district list from the form, taps the named one and hands its result back. */
    private void pickDistrict(HousingAuditActivity audit, String name, List<String> expected) {
        audit.findViewById(R.id.ll_Area).performClick();
        Intent open = nextStarted(audit, AreaListActivity.class);
        AreaListActivity area = launch(AreaListActivity.class, open).get();
        ListView rows = loaded(area);
        List<String> names = new ArrayList<>();
        // The first text of each row is the district name.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.add(texts(row(rows, i)).get(0));
        // Passing null for the expected names skips the order check.
        if (expected != null) assertEquals(expected, names);
        // A name that is not listed gives -1, and the getView call that follows then fails.
        int at = names.indexOf(name);
        rows.performItemClick(row(rows, at), at, at);
        assertTrue(area.isFinishing());
        // The list finishes with result code 1 rather than RESULT_OK. That same code is passed to
        // the form.
        assertEquals(1, shadowOf(area).getResultCode());
        shadowOf(audit).receiveResult(open, 1, shadowOf(area).getResultIntent());
        assertEquals(name, text(audit, R.id.tv_area_text));
    }

    /** Types the form, taps 提交 and returns the application screen's Intent. */
    private Intent submit(HousingAuditActivity audit, String obligee, String cert, String area) {
        ((EditText) audit.findViewById(R.id.et_obligeeName)).setText(obligee);
        ((EditText) audit.findViewById(R.id.et_PropertyRightCertificateNo)).setText(cert);
        ((EditText) audit.findViewById(R.id.et_buildArea)).setText(area);
        audit.findViewById(R.id.btn_Sumbit).performClick();
        // waitForStart is used because the next screen opens only after the server accepts the
        // submit.
        Intent info = waitForStart(audit, HousingAuditInfoActivity.class);
        // The Intent must carry the GUID of the application that the store recorded for this
        // submit.
        assertEquals(server.store().applies.get(0).housingVerificationApplyGUID, info.getStringExtra("housingVerificationApplyGUID"));
        return info;
    }

    /** The application screen: checks it shows the house, then its button opens the questions. */
    private QuestionActivity questions(Intent infoIntent, String located) {
        final HousingAuditInfoActivity info = launch(HousingAuditInfoActivity.class, infoIntent).get();
        waitFor("the application", new Callable<Boolean>() {
            public Boolean call() {
                // tv_Located stays empty until the application arrives from the server.
                return text(info, R.id.tv_Located).length() > 0;
            }
        });
        assertTrue(text(info, R.id.tv_Located).contains(located));
        assertEquals("89.56", text(info, R.id.tv_Area));
        ListView rights = (ListView) info.findViewById(R.id.list_Right);
        assertEquals(2, rights.getAdapter().getCount());
        // The second of the two owners, shown with the shared certificate, the kind of ownership
        // and a 50% share.
        assertTrue(texts(row(rights, 1)).containsAll(Arrays.asList("王秀英", CERT, "共同共有", "50%")));
        ListView units = (ListView) info.findViewById(R.id.list_Unit);
        assertEquals(1, units.getAdapter().getCount());
        // H-101: right in force; not sealed up, not restricted, mortgaged
        assertTrue(texts(row(units, 0)).containsAll(Arrays.asList("有效", "无/无/有")));

        info.findViewById(R.id.btn_Sumbit).performClick();
        Intent next = nextStarted(info, QuestionActivity.class);
        assertEquals(infoIntent.getStringExtra("housingVerificationApplyGUID"), next.getStringExtra("housingVerificationApplyGUID"));
        final QuestionActivity question = launch(QuestionActivity.class, next).get();
        waitFor("the questions", new Callable<Boolean>() {
            public Boolean call() {
                // The questions screen adds one child to ll_Main for each question, and two are
                // expected.
                return ((ViewGroup) question.findViewById(R.id.ll_Main)).getChildCount() == 2;
            }
        });
        return question;
    }

    private static MaterialDialog awaitDialog(String what) {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // not the untitled loading dialog
                return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getTitleView().getText().length() > 0;
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The list of a screen once its rows came. */
    private static ListView loaded(Activity screen) {
        // AreaListActivity keeps its rows in list_Area, while both house lists use list_Houses.
        final ListView list = (ListView) screen.findViewById(screen instanceof AreaListActivity ? R.id.list_Area : R.id.list_Houses);
        waitFor("the rows", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only once the server's rows have arrived.
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    private static View row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        // A null convertView makes the adapter build a fresh row, so its texts and the item click
        // do not depend on what is laid out on screen.
        return a.getView(i, null, list);
    }

    /** The radio button or check box the question screen built with this text. */
    private static CompoundButton box(QuestionActivity q, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
        // first CompoundButton among the matches is returned.
        q.findViewById(R.id.ll_Main).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof CompoundButton) return (CompoundButton) v;
        throw new AssertionError("no option " + label);
    }

    private static void tap(QuestionActivity q, String label) {
        // A click toggles the box, so tapping the same label twice leaves it unticked.
        box(q, label).performClick();
    }
}
