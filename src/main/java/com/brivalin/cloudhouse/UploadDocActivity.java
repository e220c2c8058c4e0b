/*
 * Shows the document slots of one sale entrust agreement, fetched from the server with the
 * agreement GUID taken from the launching intent, and lets the user attach, preview, delete and
 * finally submit them. getDoc loads the list, stores it in datumList and fileClassList and
 * rebuilds the adapter through initList. It runs first from onPrepared, again from the base reload
 * hook, on every resume that follows a pause, and after each successful DelPhoto. Each row's
 * upload action opens PhotoAddActivity, and each attached file name leads to getItemPhoto, which
 * previews the file in a dialog whose delete path ends in DelPhoto. The register button calls
 * Register only when some document has a file, and a true answer moves on to the listing edit
 * screen and finishes this one.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.AbastractFile;
import com.brivalin.cloudhouse.bean.Datum;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.utils.BlurUtil;
import com.brivalin.cloudhouse.utils.FileOperateUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the agreement GUID and district GUID read once from the launching intent; every request
 * and the next screen take them from these fields.
 */
public class UploadDocActivity extends BaseActivity {

    /**
     * Request code passed with the storage permission prompt raised by verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Both write and read are requested together, while only the write permission is checked
     * before asking.
     */
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
    private BlurUtil blurUtil;
    private String mImageFolder;//拍照对应文件夹
    private String mCurrentPhotoPath;

    /**
     * Request code used when starting PhotoAddActivity; onActivityResult compares the returned
     * code against it.
     */
    private int RESULT_UPLOAD_DOC =1001;
    /**
     * Read from the "Data" extra; it keys the document list request, is handed to the upload
     * screen, and is placed in the delete and register query strings.
     */
    private String housingSaleEntrustAgreementGUID;
    /**
     * Only forwarded to HousingListingInfoEditActivity after a successful register.
     */
    private String districtGUID;
    /**
     * Last document list from the server, replaced on each successful getDoc; onViewClicked counts
     * its entries that have files.
     */
    private List<Datum> datumList;
    private String fileClassGuid;
    /**
     * Map from datum GUID to FileClass, rebuilt from scratch on each successful load; two datums
     * with the same GUID leave a single entry.
     */
    private HashMap<String,FileClass> fileClassList;
    @BindView(R.id.list_Doc)
    ListView listDoc;
    /**
     * Set in onPause and cleared on the next onResume, so the first resume after creation does not
     * fetch twice. For example, returning from PhotoAddActivity finds it true, reloads the list
     * and shows the new uploads.
     */
    private boolean isPause=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_doc);
        getTitleBar().setTitleText("上传资料");
        // Binding must follow setContentView so listDoc and the register click handler find their
        // views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        housingSaleEntrustAgreementGUID=bundle.getString("Data");
        districtGUID=bundle.getString("districtGUID");
        getAppInstance().BackgroundToHome(this);
    }

    @Override
    protected void onPrepared() {
        blurUtil=new BlurUtil(this);
        // Folder for taken photos, created in the cache under the upload name.
        mImageFolder= FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_CACHE, "upload");
        verifyStoragePermissions(UploadDocActivity.this);
        getDoc(this,housingSaleEntrustAgreementGUID);
        initMenu();
    }
    /**
     * Puts a back logo in the title bar and adds a refresh icon view on the right, kept invisible.
     */
    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList=(ImageView)mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mActionBarMenu.setVisibility(View.INVISIBLE);
        // Clearing first keeps a single right-hand view if initMenu runs again.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    @Override
    protected void onReloading() {
        getDoc(this,housingSaleEntrustAgreementGUID);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isPause)
        {
            getDoc(this,housingSaleEntrustAgreementGUID);
            isPause=false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }
    /**
     * Builds a new adapter on each load and replaces the old one, so the rows always match the
     * latest server list. Each row shows the document name, an upload action, and one underlined,
     * clickable file name per attached file.
     */
    public void initList(List<Datum> list)
    {
        final CommonAdapter<Datum> commonAdapter = new CommonAdapter<Datum>(this, R.layout.listitem_upload_doc, list) {
            @Override
            protected void convert(mViewHolder viewHolder, final Datum item, int position) {
                viewHolder.setText(R.id.tv_DatumName, item.getDatumName());
                viewHolder.setOnClickListener(R.id.tv_upload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // requestPermissions does not wait for the user's answer, so the check
                        // that follows still sees the old state; on the first tap without
                        // permission the toast is shown and the user must tap again after
                        // granting.
                        verifyStoragePermissions(UploadDocActivity.this);
                        int permissionWrite = ActivityCompat.checkSelfPermission(UploadDocActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                            TShow.showLong(UploadDocActivity.this,"请允许授权");
                        }else{
                            Intent intent = new Intent(UploadDocActivity.this, PhotoAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("DatumGUID",item.getDatumGUID());
                            bundle.putString("DatumName",item.getDatumName());
                            bundle.putString("housingSaleEntrustAgreementGUID",housingSaleEntrustAgreementGUID);
                            intent.putExtras(bundle);
                            // The refreshed list comes from onResume, which reloads once this
                            // screen has been paused by the upload screen.
                            startActivityForResult(intent,RESULT_UPLOAD_DOC);
                        }

                    }
                });
                // getDatumFiles must not return null here; an empty list adds no file views.
                if(item.getDatumFiles().size()>0) {
                    // One paperclip drawable is shared by all file views of the row. Its bounds
                    // are set from its minimum size because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, draws nothing without bounds.
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_paperclip);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    for (final AbastractFile file : item.getDatumFiles()) {
                        TextView textView = new TextView(UploadDocActivity.this);
                        String str = file.getFileName();
                        SpannableString content = new SpannableString(str);
                        // The underline spans the whole name, from 0 to its length.
                        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                        textView.setText(content);
                        textView.setCompoundDrawables(drawable,null,null,null);
                        viewHolder.AddLinearLayout(R.id.ll_doc, textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a file name first fetches an access URL for the file
                                // before anything is shown.
                                getItemPhoto(UploadDocActivity.this, file);
                            }
                        });
                    }
                }
            }
        };
        listDoc.setAdapter(commonAdapter);
    }
    /**
     * GET request for the agreement's document list. onStart shows the loading view, and the
     * success or failure branch replaces it with content or an error view; onFinish changes
     * nothing.
     */
    private void getDoc(final Activity context,String housingSaleEntrustAgreementGUID) {
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/entrust_agreement/doc/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<List<Datum>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<Datum>>>() {
                }.getType());
                String msg = getAPIResultMessage(result);
                // A non-empty API message wins over the parsed data; the AUTHORIZE_ERROR message
                // gets no error view here. A null result with no message shows the JSON conversion
                // error.
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);
                    }
                } else if (result != null) {
                    datumList=result.getData();
                    fileClassList=new HashMap<String, FileClass>();

                    // One FileClass per datum, keyed by its GUID, with only the document GUID
                    // filled in.
                    for (Datum datum:datumList) {
                        FileClass f=new FileClass();
                        f.setDocGuid(datum.getDatumGUID());
                        fileClassList.put(datum.getDatumGUID(),f);
                    }
                    initList(result.getData());
                    showContentView();
                } else {
                    showErrorView(getString(R.string.Error_Json_Convert_Failed));
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                showLoadingView("正在获取中，请稍候…");
            }
        });
    }
    /**
     * POST with the file GUID in the query and an empty body map. onStart shows a progress dialog
     * and onFinish hides it, whichever branch ran.
     */
    private void getItemPhoto(final Activity context,final AbastractFile file) {
        String urlString = "https://api.housing.example:1677/api/v1.0/file/url?fileGUID=" + file.getFileGUID();
        HashMap<String, String> params = new HashMap<>();
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<FileAccessToken> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<FileAccessToken>>() {
                }.getType());
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        // Server message shown in an error dialog whose button adds no action of
                        // its own.
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize().title(R.string.Error_Title)
                                .content(msg).positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                }).show();
                    }
                } else if (result != null) {
                    //查看图片
                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                            .title(file.getFileName())
                            .customView(R.layout.dialog_image, true)
                            .positiveText(R.string.Error_Agree)
                            .negativeText(R.string.delete)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The delete confirmation names the file; DelPhoto runs only
                                    // from its positive button.
                                    new MaterialDialog.Builder(context).content("您是否要删除 " + file.getFileName())
                                            .positiveText(R.string.Error_Agree)
                                            .negativeText(R.string.cancle)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // DelPhoto is asynchronous, so this dialog is
                                                    // dismissed at once while the delete request runs.
                                                    DelPhoto(context,file.getFileGUID());
                                                    dialog.dismiss();
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            }).build().show();
                                }
                            })
                            .build();

                    // The progress bar is looked up on the dialog and the image on its custom
                    // view; the bar stays visible until Glide delivers the image.
                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
                    ImageView imageView = (ImageView) dialog.getCustomView().findViewById(R.id.iv_dialog_image);
                    progressBar.setVisibility(View.VISIBLE);
                    // The image address comes from the FileAccessToken returned by the server.
                    String urlString = result.getData().getHttpsUrl();
                    // override asks Glide for a 640 by 480 pixel target size, so large photos are
                    // downsampled before display.
                    Glide.with(context).load(urlString).override(640, 480).into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // The super call puts the drawable into the image view before the
                            // progress bar is hidden.
                            super.onResourceReady(resource, animation);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    // The dialog is shown after Glide is started, so the image can arrive while it
                    // is already open.
                    dialog.show();
                } else {
                    new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize().title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed).positiveText(R.string.Fail_Back)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                }
                            }).show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                TShow.showLong(context, errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                hideDialog(context);
            }

            @Override
            public void onStart() {
                showDialog(context, "正在获取中，请稍候…");
            }
        });
    }
    /**
     * Pairs a document GUID with a list of file GUIDs; getDoc sets only the document GUID, so the
     * file list stays null unless set elsewhere.
     */
    private class FileClass{
        private String DocGuid;
        private List<String> filesGuidList;

        public String getDocGuid() {
            return DocGuid;
        }

        public void setDocGuid(String docGuid) {
            DocGuid = docGuid;
        }

        public List<String> getFilesGuidList() {
            return filesGuidList;
        }

        public void setFilesGuidList(List<String> filesGuidList) {
            this.filesGuidList = filesGuidList;
        }
    }


    /**
     * POST that deletes files from the agreement, sending the agreement GUID as instanceGUID. Here
     * it receives the single GUID of the file tapped in getItemPhoto.
     */
    private void DelPhoto(final Activity context,String fileGUIDs)
    {
        // Both GUIDs travel in the query string; the body map stays empty.
        String urlString = "https://api.housing.example:1677/api/v1.0/task/biz_file/del?instanceGUID="+housingSaleEntrustAgreementGUID+"&fileGUIDs="+fileGUIDs;
        HashMap<String,String> params = new HashMap<>();
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<Integer> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<Integer>>() {}.getType());
                String msg = getAPIResultMessage(result);
                if(msg!=null&&msg.length()>0){
                    if(!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize().title(R.string.Error_Title)
                                .content(msg).positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                }).show();
                    }
                }else if(result !=null){
                    // The Integer in the result is not read; any non-null result with no message
                    // counts as success. getDoc then reloads the list, so the deleted file's row
                    // view disappears.
                    TShow.showLong(context,"删除成功");
                    getDoc(context,housingSaleEntrustAgreementGUID);
                }
                else {
                    new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize().title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed).positiveText(R.string.Fail_Back)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                }
                            }).show();
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                TShow.showLong(context,errorMsg);
            }
            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }
            @Override
            public void onFinish() {
                hideDialog(context);
            }
            @Override
            public void onStart() {
                showDialog(context,"正在删除中，请稍候…");
            }
        });
    }

    /**
     * Checks only the write permission and, if missing, requests both; the answer arrives
     * asynchronously, so permission is not granted when this returns.
     */
    private void verifyStoragePermissions(Activity activity) {
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    PERMISSION_EXTERNAL_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for RESULT_UPLOAD_DOC that carries data passes this check.
        if (resultCode == RESULT_OK && requestCode == RESULT_UPLOAD_DOC && data != null) {
        }
    }
    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        int i=0;
        if (datumList.size() > 0) {
            for (Datum datum : datumList) {
                if(datum.getDatumFiles().size()>0)
                {
                    i++;
                }
            }
        }
        if(i>0)
        {
            Register(UploadDocActivity.this);
        }else{
            TShow.showLong(this,"请先上传文档");
        }
    }
    /**
     * POST that submits the agreement, sending its GUID both in the query and in the body under a
     * capitalized key. A true answer opens the listing edit screen; false shows a cannot-submit
     * dialog.
     */
    private void Register(final Activity context) {
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/entrust_agreement/register?housingSaleEntrustAgreementGUID="+housingSaleEntrustAgreementGUID;
        HashMap<String, String> params = new HashMap<>();
        params.put("HousingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);

        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {

                APIResult<Boolean> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<Boolean>>() {
                }.getType());
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize().title(R.string.Error_Title)
                                .content(msg).positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                }).show();
                    }
                } else if (result != null) {
                    // The Boolean in the result is unboxed here to choose the branch.
                    if(result.getData())
                    {
                        Intent intent = new Intent(UploadDocActivity.this, HousingListingInfoEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
                        bundle.putString("districtGUID", districtGUID);
                        intent.putExtras(bundle);
                        // The edit screen is started before this activity finishes, and it
                        // receives both the agreement and district GUIDs.
                        startActivity(intent);
                        getAppInstance().getMyActivityManager().removeOtherWithoutActivityAndMain(context);
                        finish();
                    }else{
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize().title(R.string.Error_Title)
                                .content("该委托无法被提交")
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                }).show();
                    }
                } else {
                    new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize().title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed).positiveText(R.string.Error_Agree)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                }
                            }).show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Request failures appear here in a dialog, while getItemPhoto and DelPhoto show
                // them as toasts.
                new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize().title(R.string.Error_Title)
                        .content(errorMsg).positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            }
                        }).show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                hideDialog(context);
            }

            @Override
            public void onStart() {
                showDialog(context, "正在提交中，请稍候…");
            }
        });
    }

}
