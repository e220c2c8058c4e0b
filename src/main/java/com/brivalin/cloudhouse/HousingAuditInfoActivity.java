/*
 * Shows the result of a housing verification application, identified by the GUID passed in from
 * HousingAuditActivity. onCreate reads the GUID. onPrepared and onReloading both fetch the details
 * with GetVerify, which switches between the loading, content and error views. On success,
 * initView fills three text fields and two lists whose heights are fitted to their rows. Submit
 * then opens QuestionActivity with the GUID taken from the loaded details.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.HousingBase;
import com.brivalin.cloudhouse.bean.HousingVerificationInfo;
import com.brivalin.cloudhouse.bean.RegisterCertificate;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.util.HashMap;

public class HousingAuditInfoActivity extends BaseActivity {

    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btn_Sumbit;
    @BindView(R.id.tv_Trade_Area)
    TextView tv_Trade_Area;
    @BindView(R.id.tv_Area)
    TextView tv_Area;
    @BindView(R.id.tv_Located)
    TextView tv_Located;
    @BindView(R.id.list_Unit)
    ListView list_Unit;
    @BindView(R.id.list_Right)
    ListView list_Right;

    /**
     * Holds the details from the last successful load and is set only in GetVerify's success
     * branch. Submit reads its GUID.
     */
    private  HousingVerificationInfo housingVerificationInfo;

    /**
     * Application GUID from the intent extras. GetVerify uses it for both the first load and
     * reloads.
     */
    private   String housingVerificationApplyGUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_audit_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        getTitleBar().setTitleText("房屋信息");
        initMenu();
        // The key matches the one HousingAuditActivity puts into the bundle.
        housingVerificationApplyGUID =bundle.getString("housingVerificationApplyGUID");
    }

    @Override
    protected void onPrepared() {
        init();
      // Loads details every time onPrepared runs; the loading view stays up until success calls
      // showContentView, or a failure shows the error view, whose button loads again.
      GetVerify(this, housingVerificationApplyGUID);
        // The GUID sent on is the one in the loaded details, not the one from the intent.
        btn_Sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HousingAuditInfoActivity.this, QuestionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("housingVerificationApplyGUID", housingVerificationInfo.getHousingVerificationApplyGUID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onReloading() {
        GetVerify(this, housingVerificationApplyGUID);
    }

    private void init() {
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
        mActionBarMenu.setVisibility(View.INVISIBLE);
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Fills the summary text and builds both list adapters. Concatenating with "" turns any value
     * into text, so 85.5 shows as "85.5" and a null object shows as "null".
     */
    private void initView(HousingVerificationInfo verificationInfo) {
        tv_Trade_Area.setText(verificationInfo.getDealCasingArea() + "");
        tv_Area.setText(verificationInfo.getDealBuildingArea() + "");
        tv_Located.setText(verificationInfo.getDealLocated() + "");

        // One row per housing unit from getUnits. Each row shows use, location, area, right state
        // and a combined flag text.
        CommonAdapter<HousingBase> unitAdapter = new CommonAdapter<HousingBase>(this, R.layout.listitem_housing_audit_info_unit, verificationInfo.getUnits()) {
            @Override
            protected void convert(mViewHolder viewHolder, HousingBase item, int position) {
                viewHolder.setText(R.id.tv_user_name, item.getHousingUseName());
                viewHolder.setText(R.id.tv_Located, item.getLocated());
                viewHolder.setText(R.id.tv_Area, item.getBuildingArea());
                // A right state of 0 shows 有效, and any other value shows 无效.
                if(item.getRightState()==0){
                    viewHolder.setText(R.id.tv_Right_State, "有效");
                }else{
                    viewHolder.setText(R.id.tv_Right_State, "无效");
                }
                // Builds three flags (sealed up, restricted, mortgaged) joined by "/". Each flag
                // shows 有 when its value is 1 and 无 otherwise, so states 1, 0, 1 give "有/无/有".
                String tag = "";
                if (item.getSealUpState() == 1) {
                    tag = "有";
                } else {
                    tag = "无";
                }
                if (item.getRestrictedState() == 1) {
                    tag = tag + "/" + "有";
                } else {
                    tag = tag + "/" + "无";
                }

                if (item.getMortgageState() == 1) {
                    tag = tag + "/" + "有";
                } else {
                    tag = tag + "/" + "无";
                }
                viewHolder.setText(R.id.tv_other, tag);
            }
        };

        // One row per right record from getRights, showing obligee, certificate number,
        // co-ownership way and share.
        CommonAdapter<RegisterCertificate> rightAdapter = new CommonAdapter<RegisterCertificate>(this, R.layout.listitem_housing_audit_info_right, verificationInfo.getRights()) {
            @Override
            protected void convert(mViewHolder viewHolder, RegisterCertificate item, int position) {
                viewHolder.setText(R.id.tv_Obligee_Name, item.getObligeeName());
                viewHolder.setText(R.id.tv_PropertyRightCertificateNo, item.getPropertyRightCertificateNo());
                viewHolder.setText(R.id.tv_CommonWay, item.getCommonWay());
                viewHolder.setText(R.id.tv_Right_RightPercent, item.getRightPercent());
            }
        };

        // Each list's height is set from its rows before its adapter is attached.
        SetListViewHeight(unitAdapter, list_Unit);
        SetListViewHeight(rightAdapter, list_Right);
    }

    /**
     * Sizes the ListView to show every row at once. It builds each row through getView with no
     * recycled view and measures it with measure(0, 0), which means unspecified, so each row takes
     * its natural height. The total adds 1dp plus one divider for each row. For example, 3 rows of
     * 120px, a 2px divider and 1dp = 3px give 360 + 3 + 6 = 369px.
     */
    private void  SetListViewHeight( CommonAdapter ListAdapter, ListView  listView ){
        int totalHeight = 0;
        for (int i = 0, len = ListAdapter.getCount(); i < len; i++) {
            View listItem = ListAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Adds one density-independent pixel, converted to pixels for this screen.
        totalHeight = totalHeight + DensityUtil.dip2px(this,1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (ListAdapter.getCount()));
        listView.setLayoutParams(params);

        // The adapter is attached only after the height is set.
        listView.setAdapter(ListAdapter);
    }
    /**
     * Fetches the application details with a GET carrying one parameter. onStart shows the loading
     * view instead of a dialog, and onFinish does nothing, so the success and failure branches
     * alone choose the final view.
     */
    private void GetVerify(Activity context, String housingVerificationApplyGUID) {
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/verify/apply/id";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("housingVerificationApplyGUID", housingVerificationApplyGUID);

        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<HousingVerificationInfo> mAPIResult = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<HousingVerificationInfo>>() {
                }.getType());
                String msg = getAPIResultMessage(mAPIResult);
                if (msg == null || msg.length() <= 0) {
                    if (mAPIResult != null) {
                        // The data is stored before initView so that the submit button can use it.
                        // The content view is shown only after the lists are built.
                        housingVerificationInfo = mAPIResult.getData();
                        initView(housingVerificationInfo);
                        showContentView();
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
                    // A message other than "AUTHORIZE_ERROR" gets both a dialog and the error
                    // view. For "AUTHORIZE_ERROR", nothing changes here.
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
                        showErrorView(msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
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
                // After the dialog, the error view shows the same text.
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Clears the stored authorization through the application instance. The screen's
                // view is not changed here.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                showLoadingView("正在获取中，请稍候...");
            }
        });
    }
}
