/*
 * Holds the app-wide state: the shared request manager, an activity tracker, the signed-in user
 * and the current user's profile. On start it registers two lifecycle listeners and restores any
 * saved access token into both the user object and the request manager, so requests made after a
 * restart carry it. Screens call checkAuthorize before acting; without a user it opens the login
 * screen once and holds the callback, which authoirze runs after a successful login. Token,
 * account and profile live in one private preferences file, so they survive restarts.
 */
package com.brivalin.cloudhouse.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.base.auth.AuthorizedUser;
import com.brivalin.cloudhouse.base.globa.MyActivityManager;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.base.model.APIResultStatus;
import com.brivalin.cloudhouse.base.update.UpdateManager;
import com.brivalin.cloudhouse.bean.UserInfo;
import com.brivalin.cloudhouse.common.AppConstants;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 应用全局：网络请求、Activity管理、登录授权、当前用户信息及版本更新
 */
public class AppInstance extends Application {
    /**
     * Name of the private preferences file shared by the token, account and profile keys; the
     * static profile helpers open the same file.
     */
    private static final String PREFS = "AppInstance";
    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_ACCESS_TOKEN = "AccessToken";
    private static final String KEY_ACCOUNT = "Account";

    private RequestManager mRequestManager;
    private MyActivityManager myActivityManager;
    private AuthorizedUser authorizedUser;
    private UserInfo userInfo;
    /**
     * Callback waiting for a login. Only the latest one is kept, because each unauthorized
     * checkAuthorize overwrites it.
     */
    private OnAuthorizeCheckedListener pendingListener;
    /**
     * Activity registered by BackgroundToHome. It is sent home when the app goes to the background
     * while it is stopped, and it is forgotten when it is destroyed.
     */
    private Activity backgroundToHomeActivity;
    /**
     * Set once login has been requested but the login screen may not exist yet, so quick repeated
     * checks start it only once; it is cleared as soon as a LoginActivity is created.
     */
    private boolean loginAsked;

    public interface OnAuthorizeCheckedListener {
        void onSuccess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRequestManager = RequestManager.getInstance(this);
        myActivityManager = new MyActivityManager();
        // The tracker must be registered before any activity starts, since it builds its list and
        // count from these callbacks rather than asking the system.
        registerActivityLifecycleCallbacks(myActivityManager);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                // Clearing the flag here lets a later check request login again once this login
                // screen is gone.
                if (a instanceof LoginActivity) loginAsked = false;
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}

            public void onActivityStopped(Activity a) {
                // 登记过的界面在应用转入后台时回到主界面
                if (a == backgroundToHomeActivity && !myActivityManager.isInForeground()) gotoHome(a);
            }

            public void onActivityDestroyed(Activity a) {
                // Dropping the reference keeps a destroyed activity from being held or matched
                // later.
                if (a == backgroundToHomeActivity) backgroundToHomeActivity = null;
            }
        });
        SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
        String token = sp.getString(KEY_ACCESS_TOKEN, null);
        // A saved token alone marks the user as signed in; the account is restored along with it
        // and may be null.
        authorizedUser = token == null ? null : new AuthorizedUser(token, sp.getString(KEY_ACCOUNT, null));
        // A null token makes the interceptor send no Authorization header.
        mRequestManager.setAccessToken(token);
    }

    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    public MyActivityManager getMyActivityManager() {
        return myActivityManager;
    }

    public AuthorizedUser getAuthorizedUser() {
        return authorizedUser;
    }

    private void setAuthorizedUser(AuthorizedUser user) {
        authorizedUser = user;
        // Memory, the request header and storage are updated together, so all three match after a
        // login or logout.
        mRequestManager.setAccessToken(user == null ? null : user.getAccessToken());
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        if (user == null) editor.remove(KEY_ACCESS_TOKEN).remove(KEY_ACCOUNT);
        else editor.putString(KEY_ACCESS_TOKEN, user.getAccessToken()).putString(KEY_ACCOUNT, user.getAccount());
        // apply writes in the background; later calls read the in-memory value set above.
        editor.apply();
    }

    public boolean isAuthorized() {
        return authorizedUser != null;
    }

    /**
     * 已授权时直接回调；否则打开登录界面（已打开或已请求时不再打开），登录成功后回调
     */
    public void checkAuthorize(Activity activity, OnAuthorizeCheckedListener listener) {
        // Already signed in: the callback runs at once on the caller's thread, and nothing is
        // held.
        if (isAuthorized()) {
            listener.onSuccess();
            return;
        }
        // Held even when no login screen is started, so a login already under way also reaches
        // this callback; any earlier held callback is replaced.
        pendingListener = listener;
        // There are two guards: loginAsked covers the gap before the requested login screen is
        // created, and isAlive covers a login screen that already exists and is not finishing.
        if (!loginAsked && !myActivityManager.isAlive(LoginActivity.class)) {
            loginAsked = true;
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * 清除当前授权及用户信息，并重新登录；登录后该界面重新准备
     */
    public void clearAuthorization(final Activity activity) {
        // Clears the token in memory, in the request header and in storage, then clears the
        // profile both in memory and in preferences.
        setAuthorizedUser(null);
        setUserInfo(null);
        setUserInfo(this, null);
        // Only a BaseActivity gets a callback, which reruns its onPrepared after the next login;
        // for any other activity the held callback becomes null.
        checkAuthorize(activity, activity instanceof BaseActivity ? new OnAuthorizeCheckedListener() {
            @Override
            public void onSuccess() {
                ((BaseActivity) activity).onPrepared();
            }
        } : null);
    }

    /**
     * 以账号密码登录（单点登录），成功后关闭登录界面并回调等待中的界面
     */
    public void authoirze(final Activity activity, final String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", AppConstants.APP_KEY);
        params.put("appSecret", AppConstants.APP_SECRET);
        params.put("account", userName);
        params.put("password", password);
        // Sent as a form POST; RequestManager delivers callbacks on the main thread, so touching
        // the activity and showing toasts here is allowed.
        mRequestManager.post(AppConstants.SSO_API_BASE + "/authorize", params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                APIResult<AuthorizedUser> apiResult = JsonConverter.convertAPIResult(result,
                        new TypeToken<APIResult<AuthorizedUser>>() {}.getType());
                // Success needs both a Success status and a non-null user; anything else is
                // reported as a failure.
                if (apiResult.getStatusCode() == APIResultStatus.Success && apiResult.getData() != null) {
                    setAuthorizedUser(apiResult.getData());
                    // The calling activity is finished before the held callback runs.
                    activity.finish();
                    OnAuthorizeCheckedListener listener = pendingListener;
                    // Cleared before running, so the callback cannot run twice and a check made
                    // inside it can hold a new one.
                    pendingListener = null;
                    if (listener != null) listener.onSuccess();
                } else {
                    String msg = apiResult.getMessage();
                    // Message order: the server's non-empty message, else the status's
                    // description, else a generic login-failed text.
                    TShow.showLong(activity, msg != null && msg.length() > 0 ? msg
                            : apiResult.getStatusCode() == null ? "登录失败" : apiResult.getStatusCode().getDescription());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Network errors and non-2xx responses arrive here with RequestManager's text.
                TShow.showLong(activity, errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // A 401 from the sign-on call is shown as RequestManager's expired-authorization
                // text.
                TShow.showLong(activity, errorMsg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sets only the in-memory copy; the static setUserInfo(Context, UserInfo) saves the profile to
     * preferences.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取保存的当前用户信息
     */
    public static UserInfo getUserInfo(Context context) {
        // getApplicationContext lets any Context reach the same preferences file.
        String json = context.getApplicationContext().getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_USER_INFO, null);
        // Returns null when nothing is saved; otherwise Gson rebuilds the profile from the stored
        // JSON.
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * 保存当前用户的信息
     */
    public static void setUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // A null profile removes the saved entry instead of storing JSON null.
        if (userInfo == null) editor.remove(KEY_USER_INFO);
        else editor.putString(KEY_USER_INFO, new Gson().toJson(userInfo));
        editor.apply();
    }

    /**
     * 回到主界面：关闭其他所有界面；主界面不在时重新打开启动界面
     */
    public void gotoHome(Activity activity) {
        // main is the activity the tracker was given with setMainActivity, or null once that
        // activity has been destroyed.
        Activity main = myActivityManager.getMainActivity();
        // Example: with main, A and B open and B passed in, A is finished here and B is finished
        // below, leaving only main.
        myActivityManager.removeOtherWithoutActivityAndMain(main);
        if (main == null) {
            // With no main screen, the app's launch activity is started from the caller before the
            // caller finishes, so the app is not left empty.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) activity.startActivity(intent);
        }
        // The main screen is never finished here, even when it is the caller.
        if (activity != main) activity.finish();
    }

    /**
     * 登记界面：应用转入后台时回到主界面
     */
    public void BackgroundToHome(Activity activity) {
        // Only one activity is registered; a new call replaces the previous one.
        backgroundToHomeActivity = activity;
    }

    /**
     * 检查新版本：有新版本时提示更新（不可忽略时不能关闭），下载后安装
     */
    public void checkUpdate(final Activity activity) {
        // One-element arrays let the anonymous callbacks read values assigned later: the progress
        // dialog appears only after the user accepts, and the manager is assigned after its
        // callback has been built.
        final MaterialDialog[] progressDialog = new MaterialDialog[1];
        final UpdateManager[] manager = new UpdateManager[1];
        manager[0] = new UpdateManager(activity, new UpdateManager.UpdateCallback() {
            @Override
            public void checkUpdateCompleted(boolean hasUpdate, CharSequence updateInfo) {
                // No prompt appears when there is nothing new or the activity is finishing.
                if (!hasUpdate || activity.isFinishing()) return;
                final UpdateManager um = manager[0];
                // The prompt can be dismissed only when canIgnore is true; otherwise it has no
                // negative button and cannot be cancelled.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                        .title("发现新版本 " + updateInfo)
                        .content(um.getUpdateInfo() + "\n" + um.getUpdatetime())
                        .positiveText("立即更新")
                        .cancelable(um.canIgnore())
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // A determinate progress dialog with a maximum of 100 that cannot
                                // be cancelled, so the user cannot close it while downloading.
                                progressDialog[0] = new MaterialDialog.Builder(activity)
                                        .title("正在下载")
                                        .progress(false, 100, true)
                                        .cancelable(false)
                                        .show();
                                um.downloadPackage();
                            }
                        });
                if (um.canIgnore()) builder.negativeText("以后再说");
                builder.show();
            }

            @Override
            public void downloadProgressChanged(int progress) {
                // Progress is ignored until the download dialog has been shown.
                if (progressDialog[0] != null) progressDialog[0].setProgress(progress);
            }

            @Override
            public void downloadCompleted(boolean sucess, CharSequence errorMsg) {
                if (progressDialog[0] != null) progressDialog[0].dismiss();
                // Installation is handed to update only when the download succeeds; a failure
                // shows the error text instead.
                if (sucess) manager[0].update();
                else TShow.showLong(activity, "下载失败：" + errorMsg);
            }

            @Override
            public void downloadCanceled() {
                if (progressDialog[0] != null) progressDialog[0].dismiss();
            }
        });
        // Started last, after manager[0] is set, so the callbacks above can use it.
        manager[0].checkUpdate();
    }
}
