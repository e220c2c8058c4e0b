/*
 * Collects the details of a housing verification application and submits them to the server. The
 * user picks a district in AreaListActivity, which is started for a result, and types the obligee
 * name, property right certificate number and building area. On submit, each value is checked in
 * turn, and then all of them are posted by Verification. When the reply carries no message,
 * Verification opens HousingAuditInfoActivity with the application GUID returned by the server.
 * onCreate binds the views, and onPrepared attaches the listeners and the title bar menu.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.AreaInfo;
import com.brivalin.cloudhouse.bean.HousingAuditVerification;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.util.HashMap;

public class HousingAuditActivity extends BaseActivity  {
    /**
     * Request code for the area picker. onActivityResult compares against it so that it handles
     * only results coming back from AreaListActivity.
     */
    private int HousingAudit_Area = 1001;

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are usable only after that
     * call.
     */
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btn_Sumbit;
    @BindView(R.id.ll_Area)
    LinearLayout ll_Area;
    @BindView(R.id.tv_area_text)
    TextView tv_area_text;
    @BindView(R.id.et_obligeeName)
    EditText et_obligeeName;
    @BindView(R.id.et_buildArea)
    EditText et_buildArea;

    @BindView(R.id.et_PropertyRightCertificateNo)
    EditText et_PropertyRightCertificateNo;

    /**
     * GUID of the picked district, set only in onActivityResult. It stays null until an area is
     * chosen, and submit stops with a toast while it is null or empty.
     */
    private String AreaDistrictGUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks each view up
        // by id inside it.
        setContentView(R.layout.activity_housing_audit);
        ButterKnife.bind(this);
        getTitleBar().setTitleText(R.string.housing_audit_lable);
    }


    /**
     * Sets the input type of the area field and attaches the click listeners for submit and the
     * area row. It runs from onPrepared, after the views are bound.
     */
    public void init() {

        // Number class plus the decimal flag lets the keyboard accept a value such as "85.5". The
        // signed flag is absent, so a minus sign cannot be typed.
        et_buildArea.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        btn_Sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so input made only of spaces, such as "   ", becomes "" and
                // fails the empty checks below.
                String obligeeName = et_obligeeName.getText().toString().trim();
                String propertyRightCertificateNo = et_PropertyRightCertificateNo.getText().toString().trim();
                String buildArea = et_buildArea.getText().toString().trim();
                // Transactor ID and mobile are fixed strings here and go unchanged into the
                // request parameters.
                String transactorID="1";
                String transactorMobile="11";

                // The checks run in a fixed order (area, name, certificate number, building area)
                // and return at the first failure, so only one toast appears per click.
                if (AreaDistrictGUID == null || AreaDistrictGUID.isEmpty()) {
                    TShow.showLong(HousingAuditActivity.this, "请选择房源坐落区");
                    return;
                }
                if (obligeeName == null || obligeeName.isEmpty()) {
                    TShow.showLong(HousingAuditActivity.this, "请输入权利人姓名");
                    return;
                }
                if (propertyRightCertificateNo == null || propertyRightCertificateNo.isEmpty()) {
                    TShow.showLong(HousingAuditActivity.this, "请输入产权证编号");
                    return;
                }
                if (buildArea == null || buildArea.isEmpty()) {
                    TShow.showLong(HousingAuditActivity.this, "请输入房屋面积大小");
                    return;
                }

                // Reached only when all four user values are non-empty. The area is sent as text,
                // exactly as typed.
                Verification(HousingAuditActivity.this, AreaDistrictGUID, obligeeName,propertyRightCertificateNo, buildArea,transactorID,transactorMobile);
            }
        });

        ll_Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's answer comes back in onActivityResult under HousingAudit_Area.
                Intent intent = new Intent(HousingAuditActivity.this, AreaListActivity.class);
                startActivityForResult(intent, HousingAudit_Area);
            }
        });
    }


    @Override
    protected void onPrepared() {
        init();
        initMenu();
    }

    @Override
    protected void onReloading() {

    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // INVISIBLE keeps the menu's space in the title bar without drawing it, so its refresh
        // listener can never be clicked.
        mActionBarMenu.setVisibility(View.INVISIBLE);
        // Clearing first means a repeated call replaces the right view instead of adding a second
        // one.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HousingAudit_Area && resultCode == 1) {
            if (data != null) {
                AreaInfo areaInfo = (AreaInfo) data.getExtras().get("AreaInfo");

                // Shows the chosen district's name, stores its GUID for submit, and switches the
                // label colour to gray0.
                tv_area_text.setText(areaInfo.getDistrictName());
                AreaDistrictGUID = areaInfo.getDistrictGUID();
                tv_area_text.setTextColor(getResources().getColor(R.color.gray0));

            }
        }
    }

    /**
     * Posts the six values as form parameters. Note that buildArea is sent under the key
     * "buildingArea". onStart shows a progress dialog and onFinish hides it, while the success and
     * failure callbacks decide what the user sees next.
     */
    private void Verification(Activity context, String districtGUID, String obligeeName,String propertyRightCertificateNo, String buildArea,String transactorID,String transactorMobile) {
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/verify/apply/add";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("districtGUID", districtGUID);
        params.put("obligeeName", obligeeName);
        params.put("propertyRightCertificateNo", propertyRightCertificateNo);
        params.put("buildingArea", buildArea);
        params.put("transactorID", transactorID);
        params.put("transactorMobile", transactorMobile);

        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                // The Gson TypeToken keeps the generic type, so the data field is read into
                // HousingAuditVerification rather than a generic map.
                APIResult<HousingAuditVerification> mAPIResult = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<HousingAuditVerification>>() {
                }.getType());
                // A null or empty message means success. Any other message is an error shown in a
                // dialog, except "AUTHORIZE_ERROR", which gets no dialog here.
                String msg = getAPIResultMessage(mAPIResult);
                if (msg == null || msg.length() <= 0) {
                    // A null result means the reply could not be converted, and the user sees the
                    // JSON conversion error dialog.
                    if (mAPIResult != null) {


                        Intent intent = new Intent(context, HousingAuditInfoActivity.class);

                        Bundle bundle = new Bundle();

                        // HousingAuditInfoActivity reads the GUID back under this same key in its
                        // onCreate.
                        bundle.putString("housingVerificationApplyGUID", mAPIResult.getData().getHousingVerificationApplyGUID());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(
                                            @NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                } else {
                    // "AUTHORIZE_ERROR" is left without a dialog. Every other message is shown as
                    // it came from the server.
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(
                                            @NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On a request failure, the error text is shown in a dialog whose single button
                // only closes it.
                new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(
                                    @NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                            }
                        }).show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Clears the stored authorization through the application instance. No dialog is
                // shown.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                hideDialog(context);
            }

            @Override
            public void onStart() {
                // Shows the progress dialog before the request is sent. onFinish removes it.
                showDialog(context, "正在获取中，请稍候...", false);
            }
        });
    }
}
