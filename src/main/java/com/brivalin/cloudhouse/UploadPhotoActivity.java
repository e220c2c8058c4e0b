/*
 * Shows the photos stored for one entrust agreement in a grid, and opens screens to view them or
 * add more. The agreement GUID read in onCreate keys every request. getPhoto posts it to the
 * gallery list endpoint, parses the reply and switches between the grid and the empty layout. The
 * isPause flag set in onPause makes onResume reload the list when the user comes back from another
 * screen. The submit button checks storage permission before starting the add screen, and DelPhoto
 * reloads the list after a successful delete.
 */
package com.brivalin.cloudhouse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.adapter.ImageListAdapter;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadPhotoActivity extends BaseActivity {

    @BindView(R.id.photo_wall)
    GridView photowall;
    @BindView(R.id.ll_no_Photo)
    LinearLayout llnoPhoto;
    /**
     * GUID of the agreement whose photos are shown. It is set once from the launching intent and
     * is used by the list request, the delete request, the viewer and the add screen.
     */
    private String housingSaleEntrustAgreementGUID;

    /**
     * Request code for the PhotoAddActivity launch.
     */
    private int RESULT_UPLOAD_PHOTO = 1002;
    /**
     * True between onPause and the next onResume. The first onResume after creation therefore does
     * not fetch a second time, while a return from another screen does.
     */
    private boolean isPause = false;

    /**
     * 动态获取存储权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Both storage permissions are requested together, though only the write permission is checked
     * before asking.
     */
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line throws.
        housingSaleEntrustAgreementGUID =
                intent.getExtras().getString("housingSaleEntrustAgreementGUID");
        initMenu();
        getTitleBar().setTitleText("上传照片");
    }

    @Override
    protected void onPrepared() {
        //判断是否开启了内存卡读取权限
        verifyStoragePermissions(this);
        // Initial load of the photo list. Later reloads come from onResume and from a successful
        // delete.
        getPhoto(this, housingSaleEntrustAgreementGUID);
    }

    /**
     * 检查内存读取权限
     */
    private void verifyStoragePermissions(Activity activity) {
        // 检查是否有写的权限

        int permissionWrite = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission decides here. The request is asynchronous and its answer
        // arrives later through the permission callback, so this method returns before the user
        // has chosen.
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，去申请权限会弹出对话框

            ActivityCompat.requestPermissions(activity, PERMISSION_EXTERNAL_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onReloading() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否是从后边回来的
        if (isPause) {
            // Returning from any screen that covered this one, such as the viewer or the add
            // screen, fetches the list again.
            getPhoto(this, housingSaleEntrustAgreementGUID);
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        // The refresh menu is added to the title bar but kept invisible, and its click does
        // nothing. INVISIBLE still takes layout space, so it only fills the right-hand slot.
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mActionBarMenu.setVisibility(View.INVISIBLE);
        // Clearing first stops repeated calls from stacking right-hand views.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Fetches the photo list for the given GUID and drives the page state. It shows the loading
     * view on start and the error view on failure or a reported message; otherwise it shows the
     * grid or the empty layout, then the content view. The parameter shadows the field of the same
     * name, and the item-click listener captures the parameter.
     */
    private void getPhoto(Activity context, final String housingSaleEntrustAgreementGUID) {
        String urlString = "https://api-service.example:1677" +
                "/api/v1.0/housing/entrust_agreement/gallery/photo/list?housingSaleEntrustAgreementGUID=" + housingSaleEntrustAgreementGUID;
        HashMap<String, String> params = new HashMap<String, String>();
        // The GUID goes both in the query string and in the form parameters.
        params.put("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                Type type = new TypeToken<APIResult<List<FileAccessToken>>>() {
                }.getType();
                APIResult<List<FileAccessToken>> result = JsonConverter.convertAPIResult(content, type);
                // A non-empty message means the server reported an error. AUTHORIZE_ERROR gets no
                // error view here.
                String message = getAPIResultMessage(result);
                if (message != null && message.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(message)) {
                        showErrorView(message);
                    }
                } else {
                    // Null data is treated as a parse failure. An empty list is a valid answer and
                    // shows the no-photo layout instead.
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {
                            photowall.setVisibility(View.VISIBLE);
                            llnoPhoto.setVisibility(View.GONE);
                            // The adapter gets its own copy of the items, while the click listener
                            // below still reads from result.getData().
                            ArrayList<FileAccessToken> fileAccessTokens = new ArrayList<FileAccessToken>();
                            for (FileAccessToken file : result.getData()) {
                                fileAccessTokens.add(file);
                            }
                            photowall.setAdapter(new ImageListAdapter(UploadPhotoActivity.this, fileAccessTokens));
                            // 设置图片网格列表项的点击监听器
                            photowall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // 把选中图片对应在图片URL列表中的位置传递给ImageViewActivity
                                    Intent intent = new Intent(UploadPhotoActivity.this,
                                            ImageViewActivity.class);
                                    Bundle b = new Bundle();
                                    // The whole list goes to the viewer together with the tapped
                                    // index, so it can open on the tapped photo.
                                    b.putSerializable("image", (Serializable) result.getData());
                                    // This key starts with a capital H, unlike the key read in
                                    // onCreate and the key sent to the add screen.
                                    b.putString("HousingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
                                    b.putInt("selected_image_position", position);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            photowall.setVisibility(View.GONE);
                            llnoPhoto.setVisibility(View.VISIBLE);
                        }
                        // The content view is shown for both the filled grid and the empty layout.
                        showContentView();
                    } else {
                        showErrorView(UploadPhotoActivity.this.getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Clears the stored authorization through the application instance. The page state
                // is not changed here.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                // The loading view stays until a success or failure callback replaces it, since
                // onFinish does nothing.
                showLoadingView("正在获取中，请稍候…");
            }
        });
    }

    /**
     * Deletes the given files from this agreement's gallery and reloads the list on success.
     * fileGUIDs is appended to the query string as given, and the form map is empty. A progress
     * dialog brackets the request, and errors appear as dialogs or toasts without replacing the
     * page.
     */
    private void DelPhoto(final Activity context, String fileGUIDs) {
        String urlString = "https://api-service.example:1677" +
                "/api/v1.0/housing/entrust_agreement/gallery/photo/del?housingSaleEntrustAgreementGUID=" +
                housingSaleEntrustAgreementGUID + "&fileGUIDs=" + fileGUIDs;
        HashMap<String, String> params = new HashMap<String, String>();
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                Type type = new TypeToken<APIResult<Integer>>() {
                }.getType();
                APIResult<Integer> result = JsonConverter.convertAPIResult(content, type);
                String message = getAPIResultMessage(result);
                // Server messages other than AUTHORIZE_ERROR appear in a dialog whose button only
                // closes it.
                if (message != null && message.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(message)) {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(message)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                })
                                .show();
                    }
                } else {
                    // Only a null result counts as failure here; the Integer data is not
                    // inspected.
                    if (result != null) {
                        TShow.showLong(context, "删除成功");
                        // The reload replaces the grid with the server's list after the delete.
                        getPhoto(context, housingSaleEntrustAgreementGUID);
                    } else {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                })
                                .show();
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Request failures appear as a toast and leave the current grid as it is.
                TShow.showLong(context, errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onStart.
                hideDialog(context);
            }

            @Override
            public void onStart() {
                showDialog(context, "正在删除中，请稍候…");
            }
        });
    }

    @OnClick(R.id.btn_Sumbit)
    public void onViewClicked() {
        //判断是否开启了内存卡读取权限
        verifyStoragePermissions(this);
        int permissionWrite = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWrite == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, PhotoAddActivity.class);
            Bundle b = new Bundle();
            // The add screen gets the GUID under the same lowercase key that onCreate reads.
            b.putString("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
            intent.putExtras(b);
            startActivityForResult(intent, RESULT_UPLOAD_PHOTO);
        } else {
            TShow.showLong(this, "请允许授权");
        }
    }
}
