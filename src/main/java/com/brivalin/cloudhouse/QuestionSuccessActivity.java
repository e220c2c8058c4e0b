/*
 * Shows the result of a housing verification request: the GUID from the launching intent is sent
 * to a result endpoint, and the reply fills the text views and wires two buttons. After the views
 * are filled, the scan URL is stored and a sticky QRCodeEvent is posted; GetQR, subscribed on a
 * background thread, encodes that URL into an 800×800 bitmap kept in a volatile field. The QR
 * button shows that bitmap in a dialog once it exists, and the submit button forwards the GUID to
 * VerificationHouseInfoActivity and closes this screen. Request failures and parse failures show a
 * dialog whose button finishes the activity.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.VerificationApplySuccess;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionSuccessActivity extends BaseActivity {

    private static final int MSG_UPDATE_INFO = 0x110;

    /**
     * Read from the intent extras in onCreate, then sent both as the request parameter and to the
     * next screen.
     */
    private String housingVerificationGUID;

    /**
     * Scan URL from the result; it is set before the sticky event is posted, so GetQR already has
     * it when it runs.
     */
    private String bitmap_URL ;
    /**
     * Written by GetQR on a background thread and read on the main thread by the QR button;
     * volatile makes the finished bitmap visible there, and null means it is not generated yet or
     * encoding failed.
     */
    private volatile Bitmap bitmap ;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_Located)
    TextView tv_Located;
    @BindView(R.id.tv_Area)
    TextView tv_Area;
    @BindView(R.id.tv_Right_State)
    TextView tv_Right_State;
    @BindView(R.id.tv_other)
    TextView tv_other;

    @BindView(R.id.tv_verificationCode)
    TextView tv_verificationCode;

    @BindView(R.id.btn_QR_code)
    ButtonBgUi btn_QR_code;
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btn_Sumbit;

    /**
     * Carries the scan URL through EventBus; posting it as a sticky event is what starts QR
     * generation in GetQR.
     */
    public class QRCodeEvent {
        private String qrcodeurl ;

        public QRCodeEvent(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_success);
        ButterKnife.bind(this);
        // Registered before any request starts, so the sticky QRCodeEvent posted later in the
        // success callback reaches GetQR.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() must carry this key; the value is passed on unchanged when onPrepared starts
        // the request.
        housingVerificationGUID = bundle.getString("housingVerificationGUID");

        getTitleBar().setTitleText("核验成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The sticky event holds this screen; it goes with it.
        EventBus.getDefault().removeStickyEvent(QRCodeEvent.class);
    }

    /**
     * Adds a refresh menu to the title bar but leaves it INVISIBLE, so it keeps its space without
     * being shown.
     */
    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(
                R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu
                .findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mActionBarMenu.setVisibility(View.INVISIBLE);

        // Clearing first keeps repeated calls from stacking menus on the right side.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    @Override
    protected void onPrepared() {
        // This loading view stays up until the success branch of the callback calls
        // showContentView.
        showLoadingView("正在加载中，请稍候…");
        initMenu();
        GetHousingVerificationResult(this,housingVerificationGUID);
    }

    @Override
    protected void onReloading() {

    }


    /**
     * 通过房屋核验申请GUID获取核验结果信息
     *
     * @param context
     * @param housingVerificationGUID  核验申请GUID
     */
    private void GetHousingVerificationResult(Activity context,String housingVerificationGUID) {
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/verify/apply/result/id";
        HashMap<String, String> params = new HashMap<>();
        params.put("housingVerificationGUID", housingVerificationGUID);

        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                // The TypeToken subclass captures the full generic type
                // APIResult<VerificationApplySuccess>, so the converter can parse the nested data
                // object.
                Type type = new TypeToken<APIResult<VerificationApplySuccess>>() {
                }.getType();

                APIResult<VerificationApplySuccess> result =
                        JsonConverter.convertAPIResult(content, type);

                // A null or empty message means the call succeeded; a non-empty one is shown in a
                // dialog unless it equals AUTHORIZE_ERROR, for which nothing is shown here.
                String msg = getAPIResultMessage(result);
                // 接口访问成功
                if (null == msg || msg.length() <= 0) {
                    // A null result means JSON conversion failed, which the else branch reports
                    // with its own dialog.
                    if (result != null) {

                        bitmap_URL = result.getData().getScanUrl();

                            final VerificationApplySuccess v = result.getData();

                            tv_verificationCode.setText(v.getVerificationCode());
                            tv_user_name.setText(v.getHousingUseName());
                            tv_Located.setText(v.getCompoundName());
                            tv_Area.setText(v.getBuildingArea());
                            tv_Right_State.setText(v.getIsHaveRightName());

                            // Joins three flags with backslashes in the order sealed, restricted,
                            // mortgaged, with 有 for true and 无 for false: sealed only gives 有\无\无.
                            String otherState = "";
                            if (v.isSealUp()){
                                otherState = otherState + "有";
                            } else {
                                otherState = otherState + "无";
                            }

                            if (v.isRestricted()){
                                otherState = otherState + "\\有";
                            } else {
                                otherState = otherState + "\\无";
                            }

                            if (v.isMortgaged()){
                                otherState = otherState + "\\有";
                            } else {
                                otherState = otherState + "\\无";
                            }

                            tv_other.setText(otherState);

                        // Posted only after bitmap_URL is set; since this activity is registered,
                        // GetQR receives it, and the sticky copy stays in the bus until onDestroy.
                        EventBus.getDefault().postSticky(new QRCodeEvent(bitmap_URL));

                        btn_QR_code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Generation runs off the main thread and may still be running
                                // when the button is tapped: until GetQR has set the bitmap.
                                if (bitmap == null){
                                    TShow.showLong(context, "二维码正在生成中，请稍后...");
                                    return;
                                }

                                 MaterialDialog qrcode_dialog = new MaterialDialog.Builder(context)
                                        .customView(R.layout.dialog_qr_code, true)
                                        .title("房源核验二维码")
                                        .positiveText(R.string.Error_Agree)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                             }
                                    }).build();

                            // The dialog_qr_code layout must contain iv_qr_code; the bitmap is
                            // attached after build and before show.
                            ImageView imageView = (ImageView) qrcode_dialog.getCustomView().findViewById(R.id.iv_qr_code);
                            imageView.setImageBitmap(bitmap);

                            qrcode_dialog.show();
                            }
                        });

                        btn_Sumbit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(context, VerificationHouseInfoActivity.class);
                                Bundle bundle = new Bundle();
                                // This key begins with an uppercase H, unlike the extra this
                                // activity reads in onCreate.
                                bundle.putString("HousingVerificationGUID", housingVerificationGUID);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Runs after startActivity and before finish, so the next screen
                                // is already requested when removeOtherWithoutActivityAndMain is
                                // called.
                                getAppInstance().getMyActivityManager().removeOtherWithoutActivityAndMain(context);
                                finish();

                            }
                        });

                        showContentView();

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
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else if (!"AUTHORIZE_ERROR".equals(msg)) {
                    new MaterialDialog.Builder(context)
                            .iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize()
                            .title(R.string.Error_Title)
                            .content(msg)
                            .positiveText(R.string.Fail_Back)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    finish();
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Shows the HTTP helper's error text; the dialog's button finishes the activity,
                // so the loading view is never replaced.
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
                        })
                        .show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Authorization failures only clear the stored authorization through the
                // application object; no dialog is shown here.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // Replaces the loading text from onPrepared while the request runs.
                showLoadingView("正在获取中，请稍候...");
            }

        });
    }

    /**
     * Encodes content as a QR BitMatrix with a UTF-8 hint, then copies it row by row into an int
     * array at index y * width + x (width 800, x 5, y 2 gives 1605): set modules get 0x00000000,
     * the rest 0xffffffff. RGB_565 drops alpha, so set modules render black and the rest white. A
     * WriterException returns null, which leaves the QR button in its waiting state.
     */
    private Bitmap generateBitmap(String content, int width, int height) {

        QRCodeWriter codeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> map = new HashMap<EncodeHintType, String>();
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = codeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, map);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BACKGROUND mode moves this off the main thread when posted from it, keeping the 800×800
     * encode from blocking the UI; the result is published through the volatile field.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void GetQR(QRCodeEvent qrCodeEvent) {

        bitmap = generateBitmap(bitmap_URL,800,800);

    }

}
