/*
 * Hosts the app's three-tab main screen: a fixed bottom indicator is tied to a pager that cannot
 * be swiped, its adapter builds one fragment per tab, and the title bar is restyled on each tab
 * change. onCreate binds views and gives the title bar the first tab's look. onPrepared then
 * checks for updates, wires tabs and buttons through init, fills the share-platform list and, when
 * no user info is stored, fetches it from the server before showing content. Position_Now is the
 * state the tab listener reads and writes, so the bar is restyled only when the tab really
 * changes. The second tab adds a search action and an add menu; the menu's popup and the overlay's
 * three rows open the same three activities.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.brivalin.cloudhouse.base.AppInstance;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.UserInfo;
import com.brivalin.cloudhouse.fragment_main.MainFragment;
import com.brivalin.cloudhouse.fragment_main.MyListFragment;
import com.brivalin.cloudhouse.fragment_main.UserFragment;
import com.brivalin.cloudhouse.utils.BlurUtil;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.widget.PopWinShare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {

    /**
     * Created on the first tap of the add button and reused after that; OnClickLintener dismisses
     * it, relying on it having been assigned by then.
     */
    private PopWinShare pop;

    /**
     * The three option rows of the blurred overlay, rl_popup_window over iv_popup_window_back;
     * each starts the same activity as the matching popup entry, then closes the overlay.
     */
    @BindView(R.id.ll_fqwt)
    LinearLayout ll_fqwt;
    @BindView(R.id.ll_wtgp)
    LinearLayout ll_wtgp;
    @BindView(R.id.ll_dbwt)
    LinearLayout ll_dbwt;

    /**
     * Index of the tab whose title-bar look is currently applied; it starts at 0 to match the bar
     * set up in onCreate, and it is also the page init selects.
     */
    private int Position_Now = 0;

    private IndicatorViewPager indicatorViewPager;

    @BindView(R.id.tabmain_indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.tabmain_viewPager)
    SViewPager viewPager;

    @BindView(R.id.rl_popup_window)
    LinearLayout rl_popup_window;
    @BindView(R.id.iv_popup_window_back)
    ImageView iv_popup_window_back;

    /**
     * Built in init, so the overlay click handlers depend on onPrepared having run.
     */
    private BlurUtil blurUtil;


    /**
     * init must run before content is shown because it attaches the adapter and listeners. With no
     * stored user the loading view stays up until GetUserInfo's success path calls
     * showContentView; stored info skips the request.
     */
    @Override
    protected void onPrepared() {

        getAppInstance().checkUpdate(this);        //检测更新

        init();

        initPlatforms();  //获取分享平台


        ///////获取当前用户信息
        if (AppInstance.getUserInfo(this) == null) {

            showLoadingView("正在加载中，请稍候…");
            GetUserInfo(this);

        } else {

            showContentView();

        }

    }


    @Override
    protected void onReloading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gives the title bar the first tab's text, left gravity and colour, the same values case
        // 0 of the tab listener restores, and registers this activity with the app's activity
        // manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        getTitleBar().setTitleText("宁波房产（机构版）");
        getTitleBar().setBackgroundColor(Color.parseColor("#3586ff"));
        getTitleBar().getTitleTextLayout().setGravity(Gravity.LEFT);

        getAppInstance().getMyActivityManager().setMainActivity(this);

        getTitleBar().setLogo(R.mipmap.ic_action_logo);

        // A null listener leaves the logo without an action on the first tab; tab 1 later installs
        // the search listener here and tab 0 removes it again.
        getTitleBar().getLogoView().setOnClickListener(null);

    }

    private void init() {

        blurUtil = new BlurUtil(this);

        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.blue), getResources().getColor(R.color.gray0)));
        indicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {

                // Each case acts only when the tapped tab differs from Position_Now, so tapping
                // the current tab again leaves the bar alone. Example: on tab 1, tapping 1 does
                // nothing; tapping 2 sets Position_Now to 2 and restyles the bar.
                switch (position) {
                    case 0:
                        if (position != Position_Now) {

                            Position_Now = position;
                            getTitleBar().setTitleText("宁波房产（机构版）");
                            getTitleBar().getTitleTextLayout().setGravity(Gravity.LEFT);
                            getTitleBar().setBackgroundColor(Color.parseColor("#3586ff"));
                            // Clearing the right view removes the add button that tab 1 puts
                            // there; case 2 does the same.
                            getTitleBar().clearRightView();
                            getTitleBar().getLogoView().setVisibility(View.GONE);
                            getTitleBar().setLogo(R.mipmap.ic_action_logo);
                            getTitleBar().getLogoView().setOnClickListener(null);


                        }
                        break;
                    case 1:
                        if (position != Position_Now) {

                            Position_Now = position;
                            getTitleBar().getTitleTextLayout().setGravity(Gravity.CENTER);
                            getTitleBar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            getTitleBar().setLogo(R.mipmap.ic_action_glass);
                            getTitleBar().getLogoView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Keeps the keyboard hidden until the field is focused and
                                    // lets the window resize around it while the dialog is up.
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                    new MaterialDialog.Builder(MainActivity.this)
                                            .title("请输入关键字")
                                            .content("请输入权证号、核验码、委托编号")
                                            .inputType(InputType.TYPE_CLASS_TEXT)
                                            .positiveText("搜索")
                                            .input("请输入关键字", "", false, new MaterialDialog.InputCallback() {
                                                @Override
                                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {


                                                    // Only plain spaces are stripped for this test,
                                                    // while the extra carries the raw text: "  " gives
                                                    // length 0 and just closes the dialog, while " A12 "
                                                    // passes and is sent as " A12 ".
                                                    if (("" + input).replace(" ", "").length() > 0) {

                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, SearchActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("Key", input.toString());
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                        // Fades SearchActivity in while this screen holds in
                                                        // place.
                                                        overridePendingTransition(R.anim.fade, R.anim.hold);

                                                    } else {


                                                        dialog.dismiss();

                                                    }
                                                }
                                            }).show();
                                }
                            });

                            getTitleBar().setTitleText("委托挂牌");

                            // true keeps the search logo visible; false would swap in the add icon
                            // and hide it.
                            SetAddMemu(true);

                        }
                        break;

                    case 2:
                        if (position != Position_Now) {

                            Position_Now = position;
                            getTitleBar().setTitleText("个人中心");
                            getTitleBar().getTitleTextLayout().setGravity(Gravity.CENTER);
                            getTitleBar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            getTitleBar().clearRightView();
                            getTitleBar().getLogoView().setVisibility(View.GONE);
                        }
                        break;
                    default:
                }
                return false;


            }
        });


        // Binds indicator and pager so that a tab click changes the page; the adapter supplies
        // both the tab views and the fragments.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // the new adapter starts on the first page: show the tab whose title the bar keeps
        viewPager.setCurrentItem(Position_Now, false);
        // 禁止viewpager的滑动事件
        viewPager.setCanScroll(false);
        // Keeps one neighbouring page alive on each side, so the middle tab keeps both others
        // loaded.
        viewPager.setOffscreenPageLimit(1);


        ll_fqwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HousingAuditActivity.class);
                startActivity(intent);

                /////关闭遮罩
                blurUtil.clickClosePopupWindow(rl_popup_window, iv_popup_window_back);
            }
        });


        ll_wtgp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VerificationHouseListActivity.class);
                startActivity(intent);

                ////关闭遮罩
                blurUtil.clickClosePopupWindow(rl_popup_window, iv_popup_window_back);
            }
        });


        ll_dbwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VerificationHouseListUncompletedActivity.class);
                startActivity(intent);

                blurUtil.clickClosePopupWindow(rl_popup_window, iv_popup_window_back);
            }
        });


    }




    /////显示右角菜单
    private void SetAddMemu(boolean ShowLeft) {

        // Either shows the logo the caller set, or replaces it with the add icon and hides it. In
        // both cases a freshly inflated add button then replaces whatever sits on the right of the
        // bar.
        if (ShowLeft) {

            getTitleBar().getLogoView().setVisibility(View.VISIBLE);

        } else {

            getTitleBar().setLogo(R.mipmap.ic_add);

            // INVISIBLE, unlike GONE, keeps the logo's space in the bar while hiding it.
            getTitleBar().getLogoView().setVisibility(View.INVISIBLE);

        }

        // Inflated with no parent because the title bar takes it through addRightView; the popup
        // is also anchored to this view.
        final View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_add, null);

        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_add);


        mBtnList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The popup and its focus listener are made once; later taps reuse the same
                // instance and the same click handler.
                if (pop == null) {
                    pop = new PopWinShare(MainActivity.this, new OnClickLintener());

                    pop.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            // Losing focus dismisses the popup, so it closes without a selection.
                            if (!hasFocus) {
                                pop.dismiss();
                            }
                        }

                    });
                }

                // Made focusable before showing, so the popup takes focus and the focus listener
                // above can react when it loses it.
                pop.setFocusable(true);
                // Anchored under the add button with no horizontal shift and raised by 10dp,
                // converted to pixels for the device's density.
                pop.showAsDropDown(mActionBarMenu, DensityUtil.dip2px(arg0.getContext(), 0),
                        DensityUtil.dip2px(arg0.getContext(), -10));


                pop.update();
            }

        });

        // Clearing first keeps a single add button each time tab 1 is entered.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }


    /**
     * Handles the three popup entries by view id; any other id is ignored and leaves the popup
     * open.
     */
    public class OnClickLintener implements View.OnClickListener {
        /**
         * One Intent shared across clicks: the first case retargets it with setClass, and the
         * other two replace it with a new Intent.
         */
        Intent intent = new Intent();


        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_fqwt:

                    intent.setClass(MainActivity.this, HousingAuditActivity.class);
                    startActivity(intent);
                    // Dismissing after startActivity closes the menu, so it is not showing when
                    // the user returns.
                    pop.dismiss();

                    break;

                case R.id.tv_wtgp:
                    intent = new Intent(MainActivity.this, VerificationHouseListActivity.class);
                    startActivity(intent);
                    pop.dismiss();
                    break;


                case R.id.tv_dbwt:
                    intent = new Intent(MainActivity.this, VerificationHouseListUncompletedActivity.class);
                    startActivity(intent);
                    pop.dismiss();
                    break;


            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only delegates, leaving key handling to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the current user with no query parameters and reports failures through dialogs that
     * end the activity when confirmed; context is the activity the dialogs are built on and the
     * one passed when storing the info.
     */
    public void GetUserInfo(final Activity context) {

        String urlString = "https://api.example:1677/api/v1.0/user/info";

        HashMap<String, String> params = new HashMap<>();

        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                //success callback

                Type type = new TypeToken<APIResult<UserInfo>>() {
                }.getType();
                // The anonymous TypeToken subclass keeps the generic type APIResult<UserInfo>,
                // which erasure would otherwise lose, so the parser can build UserInfo data.
                APIResult<UserInfo> result = JsonConverter.convertAPIResult(content, type);

                // A non-empty message marks a server error and takes priority over any data; the
                // authorization message gets no dialog.
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {                //不提示授权失败错误
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                        // Confirming any of these error dialogs closes the
                                        // activity instead of retrying.
                                        finish();

                                    }
                                }).show();
                    }
                } else if (result != null) {

                    // Content is shown first, then the info is set both on the app instance and
                    // through the static setter, the counterpart of the getter onPrepared checks.
                    showContentView();

                    getAppInstance().setUserInfo(result.getData());
                    AppInstance.setUserInfo(context, result.getData()); //保存当前权证用户的信息

                } else {
                    // Reached when there is no message and no result, meaning the response could
                    // not be converted.
                    new MaterialDialog.Builder(context)
                            .iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize()
                            .title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed)
                            .positiveText(R.string.Fail_Back)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    finish();

                                }
                            }).show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Fail_Back)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                finish();
                            }
                        }).show();

            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Clears stored authorization; no dialog is shown and the activity is not finished
                // here.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // Replaces the loading text set in onPrepared as the request begins.
                showLoadingView("正在获取中，请稍候...");

            }
        });
    }


    /**
     * Supplies tab views and fragments for three tabs; tabNames, tabIcons and the switch in
     * getFragmentForPage line up by index, so adding a tab means changing all three.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        private String[] tabNames = {"我的首页", "委托挂牌", "个人中心"};
        private int[] tabIcons = {R.drawable.maintab_main_selector, R.drawable.maintab_wtgp_selector, R.drawable.maintab_grzx_selector};
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Tab views are inflated from the application context.
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            // The count comes from tabNames alone, so tabIcons needs at least as many entries.
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {

                // The layout's root must be a TextView, as the cast below requires; a recycled
                // view is reused as it is, with only its text and icon replaced.
                convertView = inflater.inflate(R.layout.tab_main_bottom, container, false);
            }
            TextView textView = (TextView) convertView;

            textView.setText(tabNames[position]);

            // The icon goes in the second slot, which places it above the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseFragment fragment = null;

            // A position outside 0 to 2 returns null.
            switch (position) {
                case 0:
                    fragment = MainFragment.newInstance("");
                    break;

                case 1:
                    fragment = MyListFragment.newInstance("");
                    break;

                case 2:
                    fragment = UserFragment.newInstance("");
                    break;
            }

            return fragment;
        }

    }


    /**
     * Public list of six share targets in a fixed order.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    private void initPlatforms() {
        // Cleared first so that calling this again does not add duplicates.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());

    }


}
