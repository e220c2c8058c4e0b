/*
 * Base activity that puts activity_base into BaseLayout's content area, giving a content layer for
 * the subclass's view and a mask layer that shows a loading, empty or error view in its place. On
 * create it picks up the application's request and activity managers and asks for the phone-state
 * permission. Each resume gates the subclass's onPrepared behind an authorization check. On stop
 * it stores in default shared preferences whether the app is still in front, and onRestart reads
 * that flag to treat the next resume as a return from the background.
 */
package com.brivalin.cloudhouse.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.globa.MyActivityManager;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.base.manager.LoadingManager;
import com.brivalin.cloudhouse.base.model.APIResultStatus;
import com.brivalin.cloudhouse.base.model.APIResultWithNoData;
import com.brivalin.cloudhouse.base.title.mTitleBar;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.util.List;

//继承自Activity的抽象基类
public abstract class BaseActivity extends BaseLayout {
    /**
     * Only this request code re-initialises the request manager in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_READ_PHONE_STATE_CODE = 1;

    private AppInstance mApplication;

    private RequestManager mRequestManager;

    private MyActivityManager myActivityManager;

    /**
     * Set on the first onResume, so onPrepared runs directly at most once; later resumes only
     * re-check authorization.
     */
    private boolean isInited = false;

    /**
     * Set in onRestart from the flag that onStop stored; while true, every onResume re-runs the
     * authorization check and the update check.
     */
    private boolean isFromBackground = false;

    /**
     * Holds the subclass's view; the show methods hide it whenever a mask view is shown and show
     * it again in showContentView.
     */
    FrameLayout mContentLayout;

    /**
     * Holds at most one mask view at a time, because each add clears it first.
     */
    FrameLayout mMaskLayout;

    /**
     * Non-null marks the last mask view added; the is*Visible checks combine this with the mask's
     * visibility.
     */
    private View mLoadingView;

    private View mEmptyView;

    private View mErrorView;

    private TextView mLoadingText;

    private TextView mEmptyText;

    private TextView mErrorText;

    private ButtonBgUi mEmptyReloadButton;

    private ButtonBgUi mErrorReloadButton;


    private LoadingManager mLoadingManager = null;
    //============================子类实现的方法===========================//

    protected abstract void onReloading();

    protected abstract void onPrepared();

    private LayoutInflater mInflater;

    /**
     * Label for the empty view's reload button; null or empty keeps the layout's own text.
     */
    private String mEmptyButtonText;

    /**
     * Takes effect only for empty views added after this call, since the text is read when the
     * view is inflated.
     */
    public void setmEmptyButtonText(String mEmptyButtonText) {
        this.mEmptyButtonText = mEmptyButtonText;
    }

    //==================================生命周期及其他方法=========================================================//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the frame lookups below, which find x_content and x_mask inside this
        // layout.
        setMyContentView(R.layout.activity_base);
        mContentLayout = (FrameLayout) findViewById(R.id.x_content);
        mMaskLayout = (FrameLayout) findViewById(R.id.x_mask);
        // getTitleBar also makes the title bar visible, which BaseLayout hides by default.
        getTitleBar().setTitleBarBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        getTitleBar().setTitleText(R.string.app_name);
        getTitleBar().getTitleTextLayout().setGravity(Gravity.CENTER);
        // 初始化全局 Application
        this.mApplication = (AppInstance) MyApplication;
        this.mInflater = LayoutInflater.from(this);
        // 初始化网络请求及系统管理
        this.mRequestManager = this.mApplication.getRequestManager();
        this.myActivityManager = this.mApplication.getMyActivityManager();
        // 检查应用权限
        CheckPermissions();
    }

    @Override
    public void setContentView(int resID) {
        // Subclass layouts go into the content layer, not the window, so the title bar and mask
        // layer stay in place; BaseLayout's two-argument setContentView is not overridden and
        // still sets the window root.
        this.setContentView(mInflater.inflate(resID, null));
    }

    @Override
    public void setContentView(View v) {
        // Removing old children first means repeated calls replace the content instead of stacking
        // it, and the new view always fills the frame.
        mContentLayout.removeAllViews();
        mContentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_PHONE_STATE_CODE:
                // The requests are re-initialised whether or not permission was granted.
                mRequestManager.ReInit(this);// 重新配置
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the session start; paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Three cases: back from the background always re-checks authorization and updates; a
        // later resume in the foreground re-checks only when not authorized; the first resume
        // calls onPrepared directly when already authorized. For example, after leaving the app
        // and returning, onRestart sets isFromBackground, so authorization is checked even for an
        // authorized user.
        if (isFromBackground) {
            checkAuthorize();
            mApplication.checkUpdate(this);
        } else if (isInited) {
            // 如果已经初始化过并且是进入页面，此时需要检测用户是否需要重新登录
            if (!getAppInstance().isAuthorized())
                checkAuthorize();
        } else {
            // Set before the check, so any later resume takes one of the branches above.
            isInited = true;
            // 第一次初始化页面，检测用户是否已经授权
            if (!getAppInstance().isAuthorized())
                checkAuthorize();
            else
                onPrepared();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing flag defaults to false, which counts as coming back from the background.
        boolean isCurrentRunningForeground = sharedPreferences.getBoolean("isCurrentRunningForeground", false);
        if (isCurrentRunningForeground == false) {
            isFromBackground = true;
        } else {
            isFromBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Any exception here, including an interrupted sleep, is ignored, and then no thread
            // starts and the stored flag keeps its old value.
            Thread.sleep(1000);  // 记录当前应用是处于前台还是后台
            // The foreground check and the synchronous commit run off the calling thread;
            // onRestart reads the value this writes.
            new Thread() {
                @Override
                public void run() {
                    boolean isCurrentRunningForeground = isRunningForeground();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isCurrentRunningForeground", isCurrentRunningForeground);
                    editor.commit();
                }
            }.start();
        } catch (Exception e) {
        }
    }

    private void checkAuthorize() {
        // onPrepared runs only from the success callback, so until a check succeeds the subclass
        // is not prepared.
        getAppInstance().checkAuthorize(this, new AppInstance.OnAuthorizeCheckedListener() {
            @Override
            public void onSuccess() {
                onPrepared();
            }
        });
    }

    /**
     * 检查6.0以上权限
     */
    public void CheckPermissions() {
        // Below Android 6.0 no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0以上需要获取读取手机状态权限
            int hasReadPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                // 已经获取授权
            } else {
                // 未获得权限，查看权限描述
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    // 提供权限描述
                }
                // 申请权限并回调到 onRequestPermissionsResult 方法中
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE_CODE);
            }
        }
    }

    //==========================加载等待===================================//
    /**
     * 显示加载等待视图
     */
    protected void showLoadingView() {
        this.showLoadingView("正在加载中，请稍候…");
    }

    /**
     * 显示加载等待视图
     *
     * @param msg
     */
    protected void showLoadingView(String msg) {
        // Skipped when the loading view is already shown, so a repeat call neither re-inflates nor
        // changes the message.
        if (!isLoadingViewVisible()) {
            addLoadingView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addLoadingView(String msg) {
        // Clearing first keeps a single mask view and nulls the fields of the others, so their
        // visibility checks turn false.
        this.clearMaskLayout();
        mLoadingView = mInflater.inflate(R.layout.base_loading, null);
        mMaskLayout.addView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingText = (TextView) mLoadingView.findViewById(R.id.x_ab_loading_text);
        mLoadingText.setText(msg);
    }

    private boolean isLoadingViewVisible() {
        // True only while the loading view is the latest mask view and the mask is shown; after
        // showContentView the field is null and the next call inflates afresh.
        return (mLoadingView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================内容===================================//
    protected void showContentView() {
        // Clears the mask so that the next show call finds nothing visible and inflates a new
        // view.
        this.clearMaskLayout();
        this.mContentLayout.setVisibility(View.VISIBLE);
        this.mMaskLayout.setVisibility(View.GONE);
    }

    //==========================空数据===================================//
    protected void showEmptyView() {
        this.showEmptyView("无数据");
    }

    protected void showEmptyView(String msg) {
        // Same guard as the loading view: an empty view already on screen is left as it is,
        // message included.
        if (!isEmptyViewVisible()) {
            addEmptyView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyView(String msg, String ButtonText) {
        if (!isEmptyViewVisible()) {
            addEmptyView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取空数据视图的按钮文字
     *
     * @return
     */
    public String getEmptyButtonText() {
        return this.mEmptyButtonText;
    }

    private void addEmptyView(String msg) {
        this.clearMaskLayout();
        mEmptyView = mInflater.inflate(R.layout.base_empty, null);
        this.mMaskLayout.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.x_ab_empty_text);
        mEmptyText.setText(msg);

        mEmptyReloadButton = (ButtonBgUi) mEmptyView.findViewById(R.id.x_ab_empty_reload);
        // Read at inflate time, so the label comes from the latest setmEmptyButtonText before this
        // view was added.
        String txt = this.getEmptyButtonText();
        if (txt != null && txt.length() > 0)
            mEmptyReloadButton.setText(txt);

        // Reload is left to the subclass's onReloading, which decides which layer to show next.
        mEmptyReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloading();//reload方法，也可以理解为reflash
            }
        });
    }

    private boolean isEmptyViewVisible() {
        return (mEmptyView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================异常页面===================================//
    protected void showErrorView() {
        this.showErrorView("无法获取对应的数据");
    }

    protected void showErrorView(String msg) {
        // An error view already on screen keeps its first message; showing another state in
        // between lets a new message through.
        if (!isErrorViewVisible()) {
            addErrorView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addErrorView(String msg) {
        this.clearMaskLayout();
        mErrorView = mInflater.inflate(R.layout.base_error, null);
        this.mMaskLayout.addView(mErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorText = (TextView) mErrorView.findViewById(R.id.x_error_text);
        mErrorText.setText(msg);
        mErrorReloadButton = (ButtonBgUi) mErrorView.findViewById(R.id.x_error_reload);
        mErrorReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Error and empty views share the same reload hook.
                onReloading();
            }
        });
    }

    private boolean isErrorViewVisible() {
        return (mErrorView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================其他===================================//
    private void clearMaskLayout() {
        try {
            // If removal fails, the error is logged and the fields below are still reset.
            this.mMaskLayout.removeAllViews();
        } catch (Exception e) {
            Log.e("clearMaskLayout", e.getMessage());
        }
        mLoadingView = null;
        mEmptyView = null;
        mErrorView = null;

        mLoadingText = null;
        mEmptyText = null;
        mErrorText = null;

        mErrorReloadButton = null;
    }

    //==========================LoadingManager===================================//
    // 显示等待show等待框
    public void showDialog(Activity context) {
        // The default message is shown as cancelable.
        showDialog(context, "正在处理中，请稍候...", true);
    }

    public void showDialog(Activity context, String text) {
        showDialog(context, text, true);
    }

    public void showDialog(Activity context, String text, boolean cancelabel) {
        // Delegates to LoadingManager's static methods; the activity passed in, not this one,
        // hosts the dialog.
        LoadingManager.ToShow(text, cancelabel, context);
    }

    //取消进度显示
    public void hideDialog(Activity context) {
        // Dismisses the dialog for the given activity through LoadingManager.
        LoadingManager.ToDismiss(context);// 隐藏进度条
    }

    //==========================服务判断===================================//
    //进入系统时,判断是否存在后台
    public boolean isRunningForeground() {
        String packageName = getPackageName(this);
        String topActivityPackageName = getTopActivityPackageName(this);
        System.out.println("packageName=" + packageName + ",topActivityPackageName=" + topActivityPackageName);
        // The app counts as foreground when the top activity belongs to this package (its package,
        // not its class name: the image picker's activities run in the app under their own classes).
        if (packageName != null && topActivityPackageName != null && topActivityPackageName.startsWith(packageName)) {
            System.out.println("---> isRunningForeground");
            return true;
        } else {
            System.out.println("---> isRunningBackground");
            return false;
        }
    }

    public String getTopActivityPackageName(Context context) {
        String topActivityPackageName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asks only for the most recent task and takes its top activity as the one in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            topActivityPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
        }
        return topActivityPackageName;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    //==========================弹出窗口===================================//
    /**
     * 获取任务处理结果的信息，错误信息提示
     *
     * @param apiResult API调用结果
     * @return API调用结果的描述信息
     */
    public String getAPIResultMessage(APIResultWithNoData apiResult) {
        // Returns an empty string on success, so a non-empty result means an error.
        String msg = "";

        // A null result gives the Error_Json_Convert_Failed string.
        if (apiResult == null) {
            msg = getString(R.string.Error_Json_Convert_Failed);
        } else if (apiResult.getStatusCode() != APIResultStatus.Success) {
            // For these four statuses the server's message is toasted if present, the stored
            // authorization is cleared and the marker AUTHORIZE_ERROR is returned instead of
            // display text; for example, an AccessTokenExpired result signs the user out this way.
            if (apiResult.getStatusCode() == APIResultStatus.AccessTokenExpired
                    || apiResult.getStatusCode() == APIResultStatus.AccountNotExist
                    || apiResult.getStatusCode() == APIResultStatus.AccountStopped
                    || apiResult.getStatusCode() == APIResultStatus.NotAuthorized) {

                // 显示错误信息
                if (apiResult.getMessage() != null && apiResult.getMessage().length() > 0) {
                    TShow.showLong(this, apiResult.getMessage());
                }

                // 清除当前已完成的用户认证
                getAppInstance().clearAuthorization(this);
                msg = "AUTHORIZE_ERROR";
            } else if (apiResult.getStatusCode() != APIResultStatus.Failure) {
                msg = apiResult.getStatusCode().getDescription();
            } else if (apiResult.getMessage() == null || apiResult.getMessage().length() == 0) {
                msg = getString(R.string.Error_Service_Error);
            } else {
                msg = apiResult.getMessage();
            }
        }

        return msg;
    }


    //======================ALL Get=====================//
    public boolean getisInited() {
        return isInited;
    }

    public AppInstance getAppInstance() {
        return mApplication;
    }

    /**
     * The same request manager that ReInit reconfigures after the permission result.
     */
    public RequestManager getHttpUtil() {
        return mRequestManager;
    }

    public MyActivityManager getMyActivityManager() {
        return myActivityManager;
    }
}
