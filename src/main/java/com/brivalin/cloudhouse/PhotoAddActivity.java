/*
 * Lets the user build a set of up to nine photos in a four-column grid, from the camera or the
 * gallery picker, and preview or remove them before sending. The grid adapter and this activity
 * share one list, selImageList, which every picker or preview result clears and refills. On
 * submit, Upload compresses each photo that still exists to a JPEG and sends them all in one
 * upload request. The file tokens that come back are then posted to one of two bind endpoints,
 * chosen by whether a DatumGUID was passed in. A progress dialog opens when the upload starts and
 * closes in the bind request's onFinish, or earlier if the upload fails.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.brivalin.cloudhouse.adapter.ImagePickerAdapter;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.http.ReqProgressCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.bean.InstanceBizFile;
import com.brivalin.cloudhouse.utils.FileOperateUtil;
import com.brivalin.cloudhouse.utils.GlideImageLoader;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;
import com.brivalin.cloudhouse.widget.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's item click listener so that taps on grid tiles, including the add tile,
 * arrive in onItemClick.
 */
public class PhotoAddActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    public static final String TAG = "PhotoAddActivity";
    /**
     * Position value that onItemClick treats as the add tile; any other value is an index into the
     * adapter's images and opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult uses these request codes to tell which screen returned, because the camera
     * and the gallery both reply with RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_TAKE = 102;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btnSumbit;
    /**
     * Cap on the total selection, not on one pick; before each picker opens, the limit is set to
     * what is left, e.g. 9 minus 4 selected gives 5.
     */
    private int maxImgCount = 9;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private String mImageFolder;//存放照片的文件夹
    /**
     * A non-empty DatumGUID puts the screen in document mode, and Upload then binds files through
     * BindDoc; otherwise it binds them as listing photos through BindPhoto.
     */
    private String DatumName;
    private String DatumGUID;
    /**
     * Read from the housingSaleEntrustAgreementGUID extra and sent as instanceGUID in both bind
     * requests.
     */
    private String InstanceGUID;
    private ImagePickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle; a missing key falls back to an empty
        // string, so the length checks below never see null.
        Bundle bundle = intent.getExtras();
        DatumName = bundle.getString("DatumName", "");
        DatumGUID = bundle.getString("DatumGUID", "");
        InstanceGUID = bundle.getString("housingSaleEntrustAgreementGUID", "");
        // Both branches set the same limit of 9 and differ only in the label and title text.
        if(DatumGUID.length() > 0) {
            tvLable.setText(DatumName);
            getTitleBar().setTitleText("文档照片上传");
            maxImgCount = 9;
        }else{
            tvLable.setText("挂牌照片上传");
            getTitleBar().setTitleText("挂牌照片上传");
            maxImgCount = 9;
        }
    }

    @Override
    protected void onPrepared() {
        // Resolves a cache folder path named uploadcache through FileOperateUtil.
        mImageFolder = FileOperateUtil.getFolderPath(PhotoAddActivity.this, FileOperateUtil.TYPE_CACHE, "uploadcache");
        // maxImgCount must already be set by onCreate here, because both the picker limit and the
        // adapter capacity read it.
        initImagePicker();
        initWidget();
        initMenu();
    }

    @Override
    protected void onReloading() {

    }

    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        // The inflated view has no parent, so no layout parameters come from a root.
        View mActionBarMenu = LayoutInflater.from(PhotoAddActivity.this).inflate(R.layout.menu_refresh,null);
        ImageView mBtnList = (ImageView)mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The refresh view is added but kept invisible, and its click handler is empty, so it only
        // takes up space on the right of the title bar.
        mActionBarMenu.setVisibility(View.INVISIBLE);
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Configures the shared ImagePicker singleton, so these settings also apply to any other
     * screen that uses the picker; onItemClick later overwrites the select limit.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The focus and output sizes describe a 1080 by 1920 portrait frame.
        imagePicker.setFocusWidth(1080);   //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(1920);  //裁剪框的高度，单位像素
        imagePicker.setOutPutX(1080);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1920);//保存文件的高度。单位像素
    }

    /**
     * The adapter is given the same list instance that onActivityResult later clears and refills,
     * so both always see the same selection.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(PhotoAddActivity.this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four tiles per row; for example, nine photos plus an add tile fill two full rows and
        // half a third.
        recyclerView.setLayoutManager(new GridLayoutManager(PhotoAddActivity.this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the dialog only while the activity is not finishing, which avoids showing a window
     * over a closing screen, but returns the dialog either way.
     */
    private SelectDialog showSelectDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener,
                names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Position -1 opens the camera-or-gallery choice; any other position opens the preview at that
     * index with the full list.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                // The order of these names must match the positions 0 and 1 handled in the
                // listener below.
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showSelectDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This inner position is the row picked in the select dialog, not the grid
                        // position passed to the outer method.
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(PhotoAddActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_TAKE);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(PhotoAddActivity.this, ImageGridActivity.class);
                                /* 进入选择时显示已经选中的图片 */
                                intent1.putExtra("IMAGES", images);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The cast assumes the adapter returns an ArrayList; the preview screen gets the
                // whole list and returns it, possibly shortened, with RESULT_CODE_BACK.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                // Index of the tapped tile, so the preview opens on that photo.
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Last list handed back by the picker or the preview screen, with the earlier picks put before
     * a photo the camera took. It stays null until the first result arrives. It is passed back to
     * the gallery picker so earlier picks show as already selected.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Dispatches on the result code first and then checks the request code, so a result from an
     * unexpected screen or with no data changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns neither result code, so the selection stays as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && (requestCode == REQUEST_CODE_SELECT || requestCode == REQUEST_CODE_TAKE)) {
                // For the camera this list holds only the new photo, and for the gallery it holds
                // the whole new selection.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // The camera hands back only the photo it took, which joins the selection;
                    // the gallery, opened with the selection, hands back all of it.
                    if (requestCode == REQUEST_CODE_TAKE) images.addAll(0, selImageList);
                    // The list is cleared and refilled, not reassigned, so the adapter keeps the
                    // same list instance it was built with.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the list after any deletions, and it fully replaces the
                // selection.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /***
     * 文件上传
     * @param context
     */
    private void Upload(final Activity context, List<ImageItem> imageItemList){
        String urlString = "https://api.example:1677/api/v1.0/file/upload";
        HashMap<String, Object> params = new HashMap<>();
        List<File> files = new ArrayList<>();
        for(ImageItem item: imageItemList) {
            File file = new File(item.path);
            // A photo deleted from storage after it was picked is dropped here without notice; if
            // none remain, the request is still sent with empty params.
            if(file.exists()){
                files.add(file);
            }
        }
        for (File item: files
             ) {
            Log.e("xxx" , "file:" + item.getAbsolutePath());
            // The generated name is both the compressed file's name and its key in params, so
            // names must differ or a later file replaces an earlier one in the map.
            String imgName = FileOperateUtil.createFileName();
            Log.e("xxx" , "Image:" + imgName);
            // Each photo is scaled down to at most 720 wide and 960 high and saved at quality 50
            // as JPEG into the shared Pictures directory; the original file is left in place.
            File newFile = new CompressHelper.Builder(this)
                    .setMaxWidth(720.0f)
                    .setMaxHeight(960.0f)
                    .setQuality(50)
                    .setFileName(imgName) // 设置文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build()
                    .compressToFile(item);
            // Only a compressed copy that exists on disk is added to the request.
            if(newFile.exists()) {
                Log.e("xxx" , imgName + "file:" + newFile.getAbsolutePath());
                params.put(imgName, newFile);
            }
        }
        getHttpUtil().upload(urlString, params, new ReqProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                // The response is parsed as an APIResult holding one FileAccessToken per uploaded
                // file.
                APIResult<List<FileAccessToken>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<FileAccessToken>>>(){}.getType());

                String msg = getAPIResultMessage(result);
                // A non-empty message marks a failed call; the dialog is closed in every such
                // case, but AUTHORIZE_ERROR gets no error dialog.
                if(msg != null && msg.length() > 0) {
                    hideDialog(context);
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                }).show();
                    }
                }else{
                    // A null result here means the response could not be parsed, and the
                    // conversion-failed message is shown.
                    if (result != null) {
                        // Document mode binds the tokens to the datum through BindDoc; otherwise
                        // they are bound as listing photos. Either way the progress dialog stays
                        // open until that request finishes.
                        if(DatumGUID != null && DatumGUID.length() > 0) {
                            BindDoc(context, DatumGUID, result.getData());
                        }else{
                            BindPhoto(context, result.getData());
                        }
                    } else {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideDialog(context);
                TShow.showLong(context, errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                hideDialog(context);
                // Only the stored sign-in is cleared here; what happens next depends on the app
                // instance.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onReqFailed on failure, on a lost
                // sign-in, on an error message in onReqSuccess, or by the bind request's onFinish
                // on success.
                showDialog(context,"正在上传中",false);
            }

            @Override
            public void onProgress(long total, long current) {

            }
        });
    }


    /**
     * Posts the uploaded file GUIDs to the task file endpoint as a hand-built JSON array string in
     * the files field, each entry pairing the datum GUID with one file GUID. For example, tokens a
     * and b with datum d give a two-element array of objects, each holding a datumGUID of d and
     * the fileGUID a or b; an empty list gives an empty array.
     */
    private void BindDoc(final Activity context, String datumGUID, List<FileAccessToken> list){
        String urlString = "https://api.example:1677/api/v1.0/task/biz_file/add";
        HashMap<String, String> params = new HashMap<>();
        params.put("instanceGUID", InstanceGUID);
        // 拼接 files 参数的 JSON 数组
        String Listparam = "";
        for (FileAccessToken fileAccessToken: list
             ) {
            HashMap<String, String> fileParams = new HashMap<>();
            fileParams.put("datumGUID", datumGUID);
            fileParams.put("fileGUID", fileAccessToken.getFileGUID());
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            // Key order inside each object follows HashMap iteration, so datumGUID and fileGUID
            // may appear in either order; JSON readers do not depend on it.
            for (String key : fileParams.keySet()) {
                if (pos > 0) {
                    tempParams.append(",");
                }
                tempParams.append(String.format("\"%s\":\"%s\"", key, fileParams.get(key), "utf-8"));
                pos++;
            }
            String fileparams = "{" + tempParams.toString() + "}";
            // Puts a comma before every object after the first, so the array has no leading or
            // trailing separator.
            if(Listparam.length() > 0) {
                Listparam+="," + fileparams;
            }else{
                Listparam=fileparams;
            }
        }
        String fileparams = "[" + Listparam + "]";
        params.put("files", fileparams);
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                // Only whether the result is null is used; the InstanceBizFile data is not read.
                APIResult<InstanceBizFile> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<InstanceBizFile>>(){}.getType());
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if(!"AUTHORIZE_ERROR".equals(msg)){
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                } else {
                    if(result !=null){
                        // The success dialog cannot be dismissed by back or by tapping outside it,
                        // so the user must press the button, which closes this screen.
                        new MaterialDialog.Builder(context)
                                .limitIconToDefaultSize()
                                .title(R.string.Success_Title)
                                .content("上传成功")
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                })
                                .cancelable(false)
                                .show();
                    }else{
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
                // Closes the progress dialog opened by Upload's onStart.
                hideDialog(context);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request closes the screen when its dialog is confirmed, while a server
                // error message leaves it open so the user can submit again.
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }
        });
    }

    /**
     * Works the same way as BindDoc but posts to the listing gallery endpoint, and each array
     * entry carries only the fileGUID, e.g. an entry holding just fileGUID a for token a. The
     * response is read as an Integer result, and only its presence is checked before showing
     * success.
     */
    private void BindPhoto(final Activity context, List<FileAccessToken> list){
        String urlString = "https://api.example:1677/api/v1.0/housing/entrust_agreement/gallery/photo/add";
        HashMap<String, String> params = new HashMap<>();
        params.put("instanceGUID", InstanceGUID);
        // 拼接 files 参数的 JSON 数组
        String Listparam = "";
        for (FileAccessToken fileAccessToken: list
                ) {
            HashMap<String, String> fileParams = new HashMap<>();
            // With a single key, the inner loop writes exactly one pair and never adds a comma.
            fileParams.put("fileGUID", fileAccessToken.getFileGUID());
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : fileParams.keySet()) {
                if (pos > 0) {
                    tempParams.append(",");
                }
                tempParams.append(String.format("\"%s\":\"%s\"", key, fileParams.get(key), "utf-8"));
                pos++;
            }
            String fileparams = "{" + tempParams.toString() + "}";
            if(Listparam.length() > 0) {
                Listparam+="," + fileparams;
            }else{
                Listparam=fileparams;
            }
        }
        String fileparams = "[" + Listparam + "]";
        params.put("files", fileparams);
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<Integer> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<Integer>>(){}.getType());
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if(!"AUTHORIZE_ERROR".equals(msg)){
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                } else {
                    if(result !=null){
                        new MaterialDialog.Builder(context)
                                .limitIconToDefaultSize()
                                .title(R.string.Success_Title)
                                .content("上传成功")
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                })
                                .cancelable(false)
                                .show();
                    }else{
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
                hideDialog(context);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }
        });
    }

    /**
     * Submit needs at least one selected photo; otherwise it only shows a toast asking the user to
     * pick images.
     */
    @OnClick(R.id.btn_Sumbit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Sumbit:
                if (selImageList.size() > 0) {
                    // The live shared list is passed, so changing the selection before the upload
                    // request is built would change what is sent.
                    Upload(PhotoAddActivity.this, selImageList);
                } else {
                    TShow.showLong(PhotoAddActivity.this, "请选择图片");
                }
                break;
        }
    }
}
