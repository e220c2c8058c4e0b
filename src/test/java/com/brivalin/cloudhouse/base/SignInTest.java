/*
 * Drives the sign-in flow end to end under Robolectric: each test opens a real screen, signs in
 * (or fails to) through helpers inherited from AppTest, and checks what the app shows and what the
 * test server's store records. Network answers arrive off the main thread, so the tests poll a
 * condition with waitFor instead of asserting right after an action. Where posted main-thread work
 * must run first, they idle the main looper. Most tests start from an AboutUsActivity, whose
 * version label reveals whether a session exists.
 */
package com.brivalin.cloudhouse.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.widget.ListView;

import com.brivalin.cloudhouse.AboutUsActivity;
import com.brivalin.cloudhouse.AreaListActivity;
import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    @Test
    public void aScreenWaitsForSignInThenShowsItself() {
        // launch returns a controller whose get() gives the created activity; the Intent targets
        // the same class that is launched.
        final AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        final TextView version = (TextView) about.findViewById(R.id.txtVersionCode);
        // Before sign-in the version label stays empty, which shows the screen holds back its
        // content until a session exists.
        assertEquals("", version.getText().toString());

        signInAsAgent(about);
        // After signInAsAgent the application reports a session, and the label is filled with the
        // app name and its version.
        assertTrue(((AppInstance) about.getApplication()).isAuthorized());
        assertEquals("示例家园（机构版） v1.0.08", version.getText().toString());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsReturnsToSignIn() {
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        signInAsAgent(about);
        final AppInstance app = (AppInstance) about.getApplication();
        // Clearing the server's tokens makes the next authorized request fail while the app still
        // believes it is signed in.
        server.store().forgetTokens();

        final AreaListActivity areas = launch(AreaListActivity.class, new Intent(app, AreaListActivity.class)).get();
        // The list screen's load gets the rejection and the app drops its session, so isAuthorized
        // turning false marks that the 401 was handled.
        waitFor("the 401", new Callable<Boolean>() {
            public Boolean call() {
                return !app.isAuthorized();
            }
        });
        // The cached user info is cleared together with the authorization.
        assertNull(AppInstance.getUserInfo(app));
        // Signing in again from the same list screen must resume its load: the adapter filling
        // with at least one row shows the request ran again with the new token.
        signInAsAgent(areas);
        final ListView list = (ListView) areas.findViewById(R.id.list_Area);
        waitFor("the districts after signing in again", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
    }

    @Test
    public void wrongPasswordKeepsTheSignInScreenWithTheServersMessage() {
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        // signIn fills the account and password, submits, and returns the LoginActivity it used.
        final LoginActivity login = signIn(about, "zhangwei", "wrong");
        // The toast appears only once the server's refusal comes back, so its text becoming
        // non-null is the signal to compare it.
        waitFor("the server's answer", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("密码错误，您是否输入有误？", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the sign-in screen open and records no session.
        assertFalse(login.isFinishing());
        assertFalse(((AppInstance) about.getApplication()).isAuthorized());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        LoginActivity login = signIn(about, "", "123456");
        // Asserted at once, with no waitFor, because the empty-account check runs before any
        // request is made.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Idling lets the posted work of the first click finish before the second attempt.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.et_Account_Name)).setText("zhangwei");
        ((TextView) login.findViewById(R.id.et_Password)).setText("");
        login.findViewById(R.id.btn_Login).performClick();
        // The password is checked only after the account passes, so filling the account alone
        // reaches this toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHoldsANewerVersion() {
        final AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        signInAsAgent(about);
        final AppInstance app = (AppInstance) about.getApplication();

        // The server's newest version starts out no newer than the installed one, so this check
        // must end without a dialog.
        app.checkUpdate(about);
        // versionChecks counts the check requests the server received; once it rises, idling
        // delivers the answer before asserting that no dialog appeared.
        waitFor("the version check", new Callable<Boolean>() {
            public Boolean call() {
                return server.store().versionChecks > 0;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the server's version to 1009 / "1.0.09", above the installed 1.0.08, makes the
        // next check offer an update.
        server.store().setNewestVersion(1009, "1.0.09");
        app.checkUpdate(about);
        waitFor("the update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog;
            }
        });
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.getTitleView().getText().toString().contains("1.0.09"));
        // Accepting the offer ends in an ACTION_VIEW intent; peekNextStartedActivity polls without
        // consuming it, so getNextStartedActivity can still take it below.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the installer", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(about).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(about).getNextStartedActivity();
        // The package-archive MIME type is the one Android hands to its package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        Dialog latest = ShadowDialog.getLatestDialog();
        // By the time the installer is started, the last dialog shown has been closed.
        assertFalse(latest.isShowing());
    }

    @Test
    public void anInterruptedPermissionRequestLeavesTheScreenRunning() {
        // With READ_PHONE_STATE denied, the screen asks for it on launch, so a request is
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // an interrupted request comes back with empty arrays
        about.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // The screen must go on running, not finish, when the grant results are empty.
        assertFalse(about.isFinishing());
    }

    @Test
    public void aSecondScreensLoadingDialogClosesTheFirstScreensOne() {
        AboutUsActivity first = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        AboutUsActivity second = launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).get();
        // The loading dialog is shared across screens: showing one for the second screen closes
        // the first screen's, leaving only the newest visible.
        first.showDialog(first, "正在上传中", false);
        Dialog firstOne = ShadowDialog.getLatestDialog();
        second.showDialog(second);
        assertFalse(firstOne.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
