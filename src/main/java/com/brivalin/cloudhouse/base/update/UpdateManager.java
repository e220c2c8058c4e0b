/*
 * Checks a remote endpoint for a newer build of the running app, downloads the package file and
 * opens it with an install view intent. The constructor prepares the download folder and reads the
 * current version code. checkUpdate then fetches version data on a worker thread and stores the
 * name, log, publish time, package URL and ignore flag in fields. downloadPackage streams from
 * that stored URL to a fixed file name, and update opens the same file, so the calls go in the
 * order check, download, install. Worker threads report only by posting messages to updateHandler,
 * which forwards each one to the UpdateCallback on the handler's thread.
 */
package com.brivalin.cloudhouse.base.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.base.model.APIResultStatus;
import com.brivalin.cloudhouse.base.model.APIResultStatusDeserializer;
import com.brivalin.cloudhouse.base.model.VersionInfo;
import com.brivalin.cloudhouse.utils.FileOperateUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
    private Context ctx;

    /**
     * Message codes for updateHandler: each worker posts one of these, and handleMessage maps it
     * to one UpdateCallback method.
     */
    private final static int UPDATE_CHECKCOMPLETED = 1;
    private final static int UPDATE_DOWNLOADING = 2;
    private final static int UPDATE_DOWNLOAD_ERROR = 3;
    private final static int UPDATE_DOWNLOAD_COMPLETED = 4;
    private final static int UPDATE_DOWNLOAD_CANCELED = 5;
    private UpdateCallback callback;
    private String newVersion;
    private int newVersionCode;
    /**
     * Filled by getCurVersion in the constructor and sent as version_code in the check request. It
     * is then compared with the server's new and compatible codes.
     */
    private int curVersionCode;
    private String savefolder;
    private int progress;
    private boolean hasNewVersion;
    /**
     * Volatile because cancelDownload writes it on the caller's thread while the download loop
     * reads it on its worker thread. The loop checks it once per 512-byte chunk. It is set false
     * only here in the constructor, so a cancel stays in effect for later downloadPackage calls on
     * the same instance.
     */
    private volatile boolean canceled;
    private String updateInfo;
    private String updatetime;
    public final static String UPDATE_CHECKURL = "app/zj/android/version";
    public final static String UPDATE_SAVENAME = "app.APK";

    public UpdateManager(Context context, UpdateCallback uc) {
        this.ctx = context;
        this.callback = uc;
        this.savefolder = FileOperateUtil.getFolderPath(context, FileOperateUtil.TYPE_DOWNLOAD, "apk") + File.separator;
        File file = new File(savefolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.canceled = false;
        // Must run before checkUpdate, which sends curVersionCode to the server.
        getCurVersion();
    }

    public static boolean checkNetWorkStatus(Context context) {
        boolean netStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            netStatus = true;
            Log.i("NetStatus", "The net was connected");
        } else {
            netStatus = false;
            Log.i("NetStatus", "The net was bad!");
        }
        return netStatus;
    }

    public String getNewVersionName() {
        return newVersion;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Stays true until a check returns a compatible version code above the current one. A failed
     * parse sets it back to true.
     */
    private boolean canIgnore = true;

    public boolean canIgnore() {
        return canIgnore;
    }

    private void getCurVersion() {
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            curVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("update", e.getMessage());
            // The fallback code replaces the missing one, so the later comparisons still have a
            // value to work with.
            curVersionCode = 1000;
        }
    }

    /**
     * Set only by a successful check and read by downloadPackage, so a download needs a completed
     * check first.
     */
    private String apkPath;

    public void checkUpdate() {

        // Without an active connection no thread is started and no callback fires at all.
        if (checkNetWorkStatus(ctx)) {
            // Reset before the request so that a true value from an earlier check is not reported
            // if this one fails.
            hasNewVersion = false;
            new Thread() {
                public void run() {

                    RequestManager requestManager = null;

                    try {
                        requestManager = RequestManager.getInstance(ctx);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("version_code", curVersionCode + "");
                        requestManager.get("https://api.housing.example:1677/api/v1.0/app/zj/android/version",
                                params, new ReqCallBack<String>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFinish() {
                                    }

                                    @Override
                                    public void onReqSuccess(String verjson) {
                                        // Empty bodies and bodies that are not a JSON object end
                                        // the check with hasNewVersion still false.
                                        if (verjson == null || verjson.length() <= 0 || !verjson.trim().startsWith("{")) {
                                            updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                                            return;
                                        }
                                        try {
                                            // A response with null data throws on the next line
                                            // and is handled by the catch below.
                                            APIResult<VersionInfo> result = JsonConverter.convertAPIResult(verjson, new TypeToken<APIResult<VersionInfo>>() {
                                            }.getType());

                                            newVersionCode = result.getData().getNewVersionCodeX();
                                            newVersion = result.getData().getNewVersionX();
                                            updateInfo = result.getData().getUpdateLogX();
                                            // A fixed label is prepended here, so getUpdatetime
                                            // returns display text rather than the raw publish
                                            // time.
                                            updatetime = "发布时间：" + result.getData().getPublishTimeX();
                                            apkPath = result.getData().getApkPathX();

                                            // Example: with current 12, new 13 and compatible 13,
                                            // hasNewVersion becomes true and canIgnore false. With
                                            // compatible 10, canIgnore stays true.
                                            if (newVersionCode > curVersionCode) {
                                                hasNewVersion = true;
                                            }
                                            if (result.getData().getCompatibleVersionCodeX() > curVersionCode) {
                                                canIgnore = false;
                                            } else {
                                                canIgnore = true;
                                            }
                                            updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                                        } catch (Exception e) {
                                            hasNewVersion = false;
                                            newVersionCode = -1;
                                            newVersion = "";
                                            updateInfo = "";
                                            canIgnore = true;
                                            apkPath = "";
                                            updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                                        }
                                    }

                                    @Override
                                    public void onReqFailed(String errorMsg) {
                                        // A failed request also completes the check and reports
                                        // the hasNewVersion value that was reset to false before
                                        // the request.
                                        updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                                    }

                                    @Override
                                    public void onAuthorizationFailed(String errorMsg) {
                                    }
                                });
                    } catch (Exception e) {
                        // Covers failures while setting up the request, such as getting the
                        // RequestManager; completion is still reported.
                        updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                        if (e.getMessage() != null && e.getMessage().length() > 0) {
                            Log.e("UpdateManager", e.getMessage());
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Opens the package that downloadPackage saved at savefolder/UPDATE_SAVENAME. It does not
     * check that the file exists.
     */
    public void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 and above need a content URI
            try {
                File updateFile = new File(savefolder);
                if (!updateFile.exists()) {
                    updateFile.mkdirs();
                }
                // Lets the receiving installer read the content URI, which it could not open
                // otherwise.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must equal the one declared for the FileProvider in the manifest,
                // or getUriForFile throws.
                Uri filePath = FileProvider.getUriForFile(ctx, "com.brivalin.cloudhouse.fileProvider", new File(savefolder, UPDATE_SAVENAME));
                intent.setDataAndType(filePath, "application/vnd.android.package-archive");
            } catch (Exception e) {
                Log.e("Update", e.getMessage());
            }
        } else {
            File updateFile = new File(savefolder);
            if (!updateFile.exists()) {
                updateFile.mkdirs();
            }
            // Below Android 7.0 a plain file URI is accepted. From 7.0 on, exposing one to another
            // app raises FileUriExposedException.
            intent.setDataAndType(Uri.fromFile(new File(savefolder,
                            UPDATE_SAVENAME)),

                    "application/vnd.android.package-archive");
        }
        ctx.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_CHECKCOMPLETED:
                    // Reads fields that the worker wrote before it posted the message.
                    callback.checkUpdateCompleted(hasNewVersion, newVersion);
                    break;
                case UPDATE_DOWNLOADING:
                    callback.downloadProgressChanged(progress);
                    break;
                case UPDATE_DOWNLOAD_ERROR:
                    // Error messages carry the exception message in obj. Without one, a fixed
                    // fallback text is passed instead.
                    if (msg.obj != null) {
                        callback.downloadCompleted(false, msg.obj.toString());
                    } else {
                        callback.downloadCompleted(false, "下载失败");
                    }
                    break;
                case UPDATE_DOWNLOAD_COMPLETED:
                    callback.downloadCompleted(true, "");
                    break;
                case UPDATE_DOWNLOAD_CANCELED:
                    callback.downloadCanceled();
                    break;
            }
        }
    };

    /**
     * Uses the apkPath from the last check. Each call deletes and rewrites the same target file.
     */
    public void downloadPackage() {

        new Thread() {
            public void run() {
                try {
                    URL url = new URL(apkPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File ApkFile = new File(savefolder, UPDATE_SAVENAME);
                    if (ApkFile.exists()) {
                        ApkFile.delete();
                    }

                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte buf[] = new byte[512];
                    // The do-while reads at least one chunk before checking canceled. The loop
                    // ends at end of stream or on cancel.
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Example: with a length of 2048, two 512-byte reads give a count of 1024
                        // and a progress of 50. Float division keeps the fraction until the int
                        // cast truncates it.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
                        // read returns -1 at end of stream, so completion is posted and the loop
                        // is left before any write.
                        if (numread <= 0) {
                            // 下载完成通知安装
                            updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!canceled);// 点击取消就停止下载.
                    // A canceled download leaves the partial file on disk and reports
                    // cancellation, not completion.
                    if (canceled) {
                        updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
                    }
                    fos.close();
                    is.close();

                    // Mode 644 lets other users, including the installer process, read the file
                    // while only the owner can write it.
                    String command = "chmod 644 " + ApkFile.getAbsolutePath();
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                } catch (IOException e) {
                    e.printStackTrace();
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                }
            }
        }.start();
    }

    public void cancelDownload() {
        canceled = true;
    }

    /**
     * Implemented by the caller. Every method is invoked from updateHandler, on the thread that
     * created this UpdateManager.
     */
    public interface UpdateCallback {
        /**
         * updateInfo receives the new version name here, not the update log.
         */
        public void checkUpdateCompleted(boolean hasUpdate, CharSequence updateInfo);

        /**
         * Percent computed from bytes read over the content length.
         */
        public void downloadProgressChanged(int progress);

        /**
         * errorMsg is empty on success.
         */
        public void downloadCompleted(boolean sucess, CharSequence errorMsg);

        public void downloadCanceled();
    }

    private APIResult<VersionInfo> convert(String jsonStr) {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(APIResultStatus.class, new APIResultStatusDeserializer());
        Gson gson = gsonb.create();
        APIResult<VersionInfo> result = gson.fromJson(jsonStr,
                new TypeToken<APIResult<VersionInfo>>() {
                }.getType());
        return result;
    }
}
