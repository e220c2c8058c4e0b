/*
 * Drives MainActivity, the launcher screen with the tabs 我的首页, 委托挂牌 and 个人中心, through the sign-in
 * it starts and the pages its fragments load from the test server. start() signs in through the
 * LoginActivity that MainActivity opens and sets the fields screen and main; every test calls it,
 * and the instance helpers depend on it. Other helpers find views by their text (shown), unwrap
 * the list's header and footer adapter (rows, row), fake a pull-down gesture (pull) and wait for
 * the HTTP dispatcher to drain (answered). The tests change the server's store, or start a server
 * with a fixed answer, then check what the pages show and which screens they start. Answers arrive
 * asynchronously, so assertions follow waitFor polls or a main-looper idle.
 */
package com.brivalin.cloudhouse.main;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.HousingAuditActivity;
import com.brivalin.cloudhouse.HousingListingInfoEditActivity;
import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.MainActivity;
import com.brivalin.cloudhouse.NoPermissionActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.SearchActivity;
import com.brivalin.cloudhouse.VerificationHouseListActivity;
import com.brivalin.cloudhouse.VerificationHouseListUncompletedActivity;
import com.brivalin.cloudhouse.base.AppInstance;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.fragment_main.MainFragment;
import com.brivalin.cloudhouse.fragment_main.MyListFragment;
import com.brivalin.cloudhouse.testing.AppTest;
import com.brivalin.cloudhouse.widget.StickyHeadListViewView.SmoothListView.SmoothListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;

import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * Kept so the tests can pause, resume, stop and restart the screen as the system would.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** Starts the launcher as a tap on the app's icon does, signs the seed agent in, waits for the home tab. */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent must name MainActivity, which proves that
        // MainActivity is the launcher.
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        screen = launch(MainActivity.class, tap);
        main = screen.get();
        // MainActivity starts LoginActivity when no one is signed in. That queued intent is taken
        // and launched for real, so its form can be filled.
        ActivityController<LoginActivity> login = launch(LoginActivity.class, nextStarted(main, LoginActivity.class));
        ((EditText) login.get().findViewById(R.id.et_Account_Name)).setText("zhangwei");
        ((EditText) login.get().findViewById(R.id.et_Password)).setText("123456");
        login.get().findViewById(R.id.btn_Login).performClick();
        // The login screen finishing marks a successful sign-in.
        waitFor("sign-in", () -> login.get().isFinishing());
        login.pause().stop().destroy(); // as the system does with a finished screen
        // The 看房足迹 module showing in the grid marks the home tab as loaded.
        waitFor("the home grid", () -> shown(main.findViewById(R.id.xModulesView), "看房足迹") != null);
        // the 委托挂牌 page, made beside the home page, has loaded too
        waitFor("the listing page", () -> main.findViewById(R.id.list).isShown());
    }

    private void tab(int position) {
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(position).performClick();
        // Idling runs the page switch and the loads it posts before the caller checks anything.
        shadowOf(getMainLooper()).idle();
    }

    private String title() {
        // The title text is the first child of the title bar's title layout.
        return ((TextView) main.getTitleBar().getTitleTextLayout().getChildAt(0)).getText().toString();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    private static TextView shown(View root, String text) {
        // isShown is true only when the view and its ancestors are visible and attached, so hidden
        // views with the same text are passed over.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // The search is depth-first in child order, so the first shown match is returned.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** 委托挂牌's list of listed agreements. */
    private SmoothListView listTab() {
        tab(1); // loads again
        SmoothListView list = (SmoothListView) main.findViewById(R.id.list);
        // At least one agreement row must exist; the wrapped adapter's count leaves out the header
        // and footer.
        waitFor("the listed agreements", () -> list.isShown() && rows(list).getCount() > 0);
        return list;
    }

    private static ListAdapter rows(ListView list) {
        // The list's adapter wraps the agreement rows with header and footer views; only the
        // wrapped adapter counts real rows. Before any adapter is set, null is returned.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row the list shows for the agreement at this position. */
    private static View row(ListView list, int position) {
        // Each call builds a fresh row view from the wrapped adapter, so tapping it runs the
        // adapter's handlers without the list laying it out.
        return rows(list).getView(position, null, list);
    }

    /** The first card of the unfinished agreements, checked to be AG-R1's. */
    private View card() {
        View card = ((ViewGroup) main.findViewById(R.id.ll_Uncomplete_List)).getChildAt(0);
        // texts gives the card's texts in order; this name and address identify AG-R1.
        assertEquals(Arrays.asList("吴刚", "徐汇区漕溪北路60弄2号703室"), texts(card));
        return card;
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(ListView list) {
        // All events share one timestamp; only the y coordinate changes.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Six moves at y 80, 140, 200, 260, 320 and 380 drag 360 pixels down from the touch at 20,
        // which the tests rely on to trigger a refresh.
        for (int y = 80; y <= 380; y += 60) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 380, 0));
    }

    /** The view of the screen's page of this class. */
    private static View page(MainActivity screen, Class<? extends Fragment> cls) {
        // Both pages are fragments in the activity's support FragmentManager; the first one of the
        // class supplies the view. If none matches, the test fails.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits until the app has no request in flight and has handled the answers. */
    private void answered() {
        // The RequestManager held by the application owns the OkHttp client; its dispatcher's
        // running and queued counts reach zero once every call has ended.
        Dispatcher calls = ((AppInstance) main.getApplication()).getRequestManager().getOkHttpClient().dispatcher();
        waitFor("the answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling then runs the answer callbacks posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_lable)).getText().toString();
    }

    @Test
    public void theLauncherSignsInAndShowsTheTabsAndTheHomeCounts() {
        start();
        // The indicator's labels, in tab order.
        assertEquals(Arrays.asList("我的首页", "委托挂牌", "个人中心"), texts(main.findViewById(R.id.tabmain_indicator)));
        assertEquals("宁波房产（机构版）", title());
        // zhangwei: 12 listed agreements of 14
        assertEquals("当前挂牌数：12 \r\n当前委托数：14", ((TextView) main.findViewById(R.id.xItemDesc)).getText().toString());
        // A version check has reached the server by the time the home tab shows.
        assertTrue(server.store().versionChecks > 0);

        // fl_list opens the audit screen; the 看房足迹 module opens NoPermissionActivity for this
        // agent.
        main.findViewById(R.id.fl_list).performClick();
        nextStarted(main, HousingAuditActivity.class);
        ((View) shown(main.findViewById(R.id.xModulesView), "看房足迹").getParent()).performClick();
        nextStarted(main, NoPermissionActivity.class);
    }

    @Test
    public void customerServiceShowsTheQrCodeFromTheServer() {
        start();
        ((View) shown(main.findViewById(R.id.xModulesView), "在线客服").getParent()).performClick();
        // The dialog appears at once while its QR image loads afterwards, so only the drawable is
        // polled.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("在线客服", dialog.getTitleView().getText().toString());
        ImageView qr = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qr_code);
        waitFor("the QR image", () -> qr.getDrawable() != null);
    }

    @Test
    public void thePlusMenuOpensItsThreeScreens() {
        start();
        tab(1);
        assertEquals("委托挂牌", title());
        // screens and entries pair up by index: each popup entry must close the menu and start its
        // own screen.
        Class<?>[] screens = {HousingAuditActivity.class, VerificationHouseListActivity.class, VerificationHouseListUncompletedActivity.class};
        int[] entries = {R.id.tv_fqwt, R.id.tv_wtgp, R.id.tv_dbwt};
        for (int i = 0; i < 3; i++) {
            // The plus button is tapped on every pass because tapping an entry dismisses the
            // popup.
            main.getTitleBar().findViewById(R.id.menu_btn_add).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(entries[i]).performClick();
            assertFalse(menu.isShowing());
            nextStarted(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    /** Types into the search dialog of 委托挂牌's glass and confirms. */
    private void search(String keyword) {
        // On this tab the title bar's logo view opens the search dialog.
        main.getTitleBar().getLogoView().performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(keyword);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the dialog's dismissal and any started activity go through.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void searchListsTheMatchesOrSaysThereAreNone() {
        start();
        tab(1);
        search("   ");
        // A keyword of only spaces closes the dialog without starting a search.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        search("张杨路");
        // The queued SearchActivity intent is launched for real so it loads its matches.
        SearchActivity found = launch(SearchActivity.class, nextStarted(main, SearchActivity.class)).get();
        ListView list = (ListView) found.findViewById(R.id.list);
        waitFor("the matches", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View match = list.getAdapter().getView(0, null, list);
        assertEquals("浦东新区张杨路1500弄1号801室，郑华", label(match));
        // The total of 1,255,000 yuan is shown in units of ten thousand with two decimals: 125.50.
        assertEquals("总价：125.50 万元", ((TextView) match.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("关键字：张杨路", ((TextView) found.getTitleBar().getTitleTextLayout().getChildAt(0)).getText().toString());
        // a listing whose image does not load is shared all the same
        server.store().files.clear();
        // With the store's files gone the share image cannot load, yet the share board must still
        // appear.
        match.findViewById(R.id.tv_share).performClick();
        waitFor("the share board", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        search("无此房源");
        SearchActivity none = launch(SearchActivity.class, nextStarted(main, SearchActivity.class)).get();
        // The empty-result message quotes the keyword; it is searched from the decor view because
        // it is not inside the list.
        waitFor("the empty result", () -> shown(none.getWindow().getDecorView(), "暂无查到关于\"无此房源\"的内容") != null);
    }

    @Test
    public void listedAgreementsComeTenAPageWithTheirPrices() {
        start();
        SmoothListView list = listTab();
        // The first page holds ten rows even though twelve agreements are listed.
        assertEquals(10, rows(list).getCount());
        View first = row(list, 0);
        assertEquals("浦东新区张杨路1500弄1号801室，郑华", label(first));
        // AG-L01: 1,255,000 yuan
        assertEquals("总价：125.50 万元", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("面积：88 平", ((TextView) first.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("2019/05/20", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // The row shows three thumbnail views for this agreement.
        assertEquals(3, ((ViewGroup) first.findViewById(R.id.ll_Image)).getChildCount());
        first.findViewById(R.id.ll_Main).performClick();
        assertEquals("AG-L01", nextStarted(main, HousingListingInfoEditActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));
        // the header: the counts and the unfinished (registered) agreement's card
        assertEquals("12", ((TextView) main.findViewById(R.id.tv_HousingListingCount)).getText().toString());
        card().performClick();
        assertEquals("AG-R1", nextStarted(main, HousingListingInfoEditActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));

        // load-more: a tap on the footer brings the rest, the expired AG-L12 last
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The footer is the outer adapter's last position; tapping it loads the next page, 10 + 2
        // = 12 rows.
        footer.performClick();
        waitFor("the next page", () -> rows(list).getCount() == 12);
        View last = row(list, 11);
        // The twelfth row belongs to the expired AG-L12, whose tap gives a toast with the expiry
        // date and starts nothing.
        assertTrue(label(last).endsWith("曹阳"));
        last.findViewById(R.id.ll_Main).performClick();
        assertEquals("该委托已于2019/05/09到期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // nothing after that: the footer goes away
        footer.performClick();
        // The footer view built earlier stays tappable; after an empty page its first child is
        // hidden.
        waitFor("the empty page", () -> ((ViewGroup) footer).getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void pullingDownShowsANewListing() {
        start();
        SmoothListView list = listTab();
        Store.Agreement registered = server.store().agreement("AG-R1");
        // Giving AG-R1 a listing of 2,990,000 yuan and state 3 turns it from unfinished into
        // listed.
        registered.listing = new Store.Listing();
        registered.listing.totalPrice = 2990000;
        registered.listing.publishDate = "2019-07-01T10:00:00";
        registered.state = 3;

        pull(list);
        // After the refresh the new agreement comes first.
        waitFor("the refreshed list", () -> label(row(list, 0)).endsWith("吴刚"));
        // 2,990,000 / 10,000 = 299.00 ten-thousands of yuan.
        assertEquals("总价：299.00 万元", ((TextView) row(list, 0).findViewById(R.id.tv_price)).getText().toString());
        // AG-R1 is no longer unfinished
        waitFor("the new header", () -> shown(list, "暂无待办委托") != null);
    }

    @Test
    public void unfinishedCardsOpenTheEditorWhenNothingIsListed() {
        // Dropping every state-3 agreement leaves none listed, while AG-R1 stays unfinished.
        server.store().agreements.removeIf(a -> a.state == 3);
        start();
        tab(1); // loads again
        waitFor("the listing page", () -> main.findViewById(R.id.list).isShown());
        // The content area shows the empty-list message, yet the header still holds the unfinished
        // cards.
        assertNotNull(shown(main.findViewById(R.id.rl_content), "暂无挂牌信息"));
        View card = card();
        card.performClick();
        assertEquals("AG-R1", nextStarted(main, HousingListingInfoEditActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));
        // and so after a pull-down refresh
        pull((ListView) main.findViewById(R.id.list));
        // The refresh rebuilds the header, so a different first child shows the new cards are in.
        waitFor("the new header", () -> ((ViewGroup) main.findViewById(R.id.ll_Uncomplete_List)).getChildAt(0) != card);
        card().performClick();
        assertEquals("AG-R1", nextStarted(main, HousingListingInfoEditActivity.class).getStringExtra("housingSaleEntrustAgreementGUID"));
    }

    @Test
    public void anUnfinishedAgreementWithNoObligeeStillGetsItsCard() {
        // An agreement with no obligee must not stop its card from being built.
        server.store().agreement("AG-R1").obligee = null;
        start();
        listTab();
        View card = ((ViewGroup) main.findViewById(R.id.ll_Uncomplete_List)).getChildAt(0);
        // The missing obligee shows as an empty name.
        assertEquals(Arrays.asList("", "徐汇区漕溪北路60弄2号703室"), texts(card));
    }

    @Test
    public void rowsGoWhenTheServerListsNoneAfterAPullOrAReturn() {
        start();
        SmoothListView list = listTab();
        List<Store.Agreement> listed = new ArrayList<>();
        // The listed agreements are collected so they can be put back later.
        for (Store.Agreement a : server.store().agreements) if (a.state == 3) listed.add(a);
        server.store().agreements.removeAll(listed);
        pull(list);
        waitFor("no rows after the pull", () -> rows(list).getCount() == 0 && shown(main.findViewById(R.id.rl_content), "暂无挂牌信息") != null);

        server.store().agreements.addAll(listed);
        // Pausing and resuming reloads the list, and the first page holds ten rows again.
        screen.pause().resume();
        waitFor("the rows again", () -> rows(list).getCount() == 10);
        server.store().agreements.removeAll(listed);
        screen.pause().resume();
        // An empty answer on return clears the rows just as an empty answer after a pull does.
        waitFor("no rows after the return", () -> rows(list).getCount() == 0 && shown(main.findViewById(R.id.rl_content), "暂无挂牌信息") != null);
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewsAndTheListLoadsOnReturn() throws IOException {
        start();
        // answering starts a server that replies 503 with an empty body. The new MainActivity's
        // first loads fail on both pages, so both show their reload views.
        HttpServer down = answering(503, "");
        ActivityController<MainActivity> again = launch(MainActivity.class, new Intent(main, MainActivity.class));
        View home = page(again.get(), MainFragment.class), listing = page(again.get(), MyListFragment.class);
        waitFor("both error views", () -> home.findViewById(R.id.x_error_reload) != null && home.findViewById(R.id.x_error_reload).isShown()
                && listing.findViewById(R.id.x_error_reload) != null && listing.findViewById(R.id.x_error_reload).isShown());
        down.stop(0);
        // After stopping that server, RequestManager.SERVER_PROPERTY is set back to the test
        // server's base URL.
        System.setProperty(RequestManager.SERVER_PROPERTY, server.baseUrl());

        // back on the screen, the list loads though its counts never came
        again.pause().resume();
        ListView list = (ListView) listing.findViewById(R.id.list);
        waitFor("the listed agreements", () -> list.isShown() && rows(list) != null && rows(list).getCount() > 0
                && listing.findViewById(R.id.tv_HousingListingCount) != null);
        // The counts were never loaded, so the header shows 0.
        assertEquals("0", ((TextView) listing.findViewById(R.id.tv_HousingListingCount)).getText().toString());
        // Tapping the home page's reload view retries its load, which brings back the module grid.
        home.findViewById(R.id.x_error_reload).performClick();
        waitFor("the home grid", () -> shown(home, "看房足迹") != null);
    }

    @Test
    public void aSummaryWithNoDataLeavesTheCountsAtZero() throws IOException {
        start();
        // A successful status whose data is null must leave each count at zero.
        HttpServer noData = answering(200, "{\"status_code\":1,\"msg\":\"\",\"arguments\":null,\"data\":null}");
        tab(2);
        // answered waits until the reload finishes before the count is read.
        answered();
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_totalVerificationCount)).getText().toString());
        tab(0);
        answered();
        assertTrue(texts(main.findViewById(R.id.xModulesView)).contains("当前挂牌数：0 \r\n当前委托数：0"));
        noData.stop(0);
    }

    @Test
    public void shareReachesTheBoardAndReportsTheMissingApp() {
        start();
        SmoothListView list = listTab();
        // Shares the first row, AG-L01.
        row(list, 0).findViewById(R.id.tv_share).performClick();
        waitFor("the share board", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists two targets, 微信 first.
        assertEquals(2, board.getListView().getCount());
        assertEquals("微信", board.getListView().getAdapter().getItem(0));
        shadowOf(board).clickOnItem(0);
        // The Robolectric device has no WeChat client installed, so choosing it gives the failure
        // toast.
        assertEquals("分享失败：本机未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // and so when its image does not load
        server.store().files.clear();
        row(list, 0).findViewById(R.id.tv_share).performClick();
        // A new dialog object shows that the board opened again, even though the image could not
        // load.
        waitFor("the share board again", () -> ShadowAlertDialog.getLatestAlertDialog() != board);
    }

    @Test
    public void userCentreShowsTheUserAndSignsOut() {
        start();
        tab(2);
        assertEquals("个人中心", title());
        // The counts arrive asynchronously, so the first one is polled and the second is read once
        // it is in.
        waitFor("the counts", () -> "15".equals(((TextView) main.findViewById(R.id.tv_totalVerificationCount)).getText().toString()));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_totalSaleContractCount)).getText().toString());
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("安居房地产经纪有限公司", ((TextView) main.findViewById(R.id.tv_owner_name)).getText().toString());
        assertEquals("13800138001", ((TextView) main.findViewById(R.id.tv_moblie)).getText().toString());
        ImageView photo = (ImageView) main.findViewById(R.id.iv_Logo);
        waitFor("the user's photo", () -> photo.getDrawable() != null);

        // the home tab, made again, still shows its module grid
        tab(0);
        waitFor("the home grid", () -> shown(main.findViewById(R.id.xModulesView), "看房足迹") != null);

        tab(2);
        main.findViewById(R.id.tv_Exit).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // In this confirmation, the negative button is the one that signs out.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(((AppInstance) main.getApplication()).isAuthorized());
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void aLostTokenOpensOneSignInScreenAndTheTabsLoadAfterIt() {
        start();
        AppInstance app = (AppInstance) main.getApplication();
        server.store().forgetTokens();
        tab(1); // 委托挂牌 loads again and 个人中心 is made beside it: two 401s
        Dispatcher calls = app.getRequestManager().getOkHttpClient().dispatcher();
        // Both rejected answers must be handled before signing in, so that a single sign-in covers
        // them.
        waitFor("both answers", () -> !app.isAuthorized() && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        signInAsAgent(main);
        // Nothing is left queued after signInAsAgent, so the two 401s started no second sign-in
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) main.findViewById(R.id.list);
        // Once the agent is signed in again, the listing page loads its rows without any further
        // action.
        waitFor("the listed agreements", () -> list.isShown() && rows(list) != null && rows(list).getCount() > 0);
    }

    @Test
    public void comingBackFromTheBackgroundKeepsThePageUnderItsTitle() {
        start();
        tab(1);
        // The screen goes to the background and comes back through restart, as when the user
        // returns to the app.
        screen.pause().stop();
        screen.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals("委托挂牌", title());
        // The pager is still on page 1, matching the 委托挂牌 title.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
    }
}
