/*
 * Lists entrust agreements fetched with agreement type 1 and opens the edit screen for the one
 * tapped. GetHousesList requests them with a keyword, parses the response into an APIResult of
 * EntrustAgreement items, and switches between loading, error, empty and content views. Both
 * onPrepared and onReloading call it, so a retry simply repeats the request. Each row shows the
 * district, location, obligee name, phone, and creation date as year/month/day. Unlike the
 * verification list, nothing refetches on resume.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.EntrustAgreement;
import com.brivalin.cloudhouse.utils.JsonConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class VerificationHouseListUncompletedActivity extends BaseActivity {

    @BindView(R.id.list_Houses)
    ListView listHouses;

    /**
     * Kept so the row click handler can read the tapped agreement by position.
     */
    private List<EntrustAgreement> group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_house_list_uncompleted);
        ButterKnife.bind(this);
        getTitleBar().setTitleText("选择代办委托");
    }

    @Override
    protected void onPrepared() {
        GetHousesList(this,"");
        // The menu is built here rather than in onCreate; clearRightView below stops repeated
        // calls from stacking menu views.
        initMenu();
    }

    @Override
    protected void onReloading() {
        GetHousesList(this,"");
    }

    private void initMenu(){
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){

            }
        });
        // The refresh view is added to the title bar but hidden, so this screen shows no refresh
        // control.
        mActionBarMenu.setVisibility(View.INVISIBLE);

        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    private void GetHousesList(final Activity context,final String KeyWord){
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        // The type filter is fixed at "1" and every caller passes an empty keyword, so each
        // request asks for all agreements of that type.
        params.put("entrustAgreementType", "1");
        params.put("keyword", KeyWord);

        getHttpUtil().get(urlString,params,new ReqCallBack<String>(){
            @Override
            public void onReqSuccess(String content) {
                // The TypeToken keeps the generic type so the list holds EntrustAgreement objects.
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>(){}.getType());
                String msg = getAPIResultMessage(result);
                // As in the verification list, AUTHORIZE_ERROR is not shown; any other message is
                // shown as the error.
                if (msg != null && msg.length() > 0) {
                    if (!msg.equals("AUTHORIZE_ERROR")) {
                        showErrorView(msg);
                    }
                } else if (result != null) {
                    // As in the sibling screen, a null data list counts as an empty one.
                    if (result.getData() != null && result.getData().size() > 0){
                        showContentView();
                        group = result.getData();
                        if (group != null && group.size() > 0) {
                            listHouses.setAdapter(
                                    new CommonAdapter<EntrustAgreement>(context,R.layout.listitem_verification_uncompleted,group) {
                                        @Override
                                        protected void convert(mViewHolder viewHolder,EntrustAgreement item,int position ) {
                                            viewHolder.setText(R.id.tv_lable,item.getDistrictName());
                                            // The row reads nested objects, so each agreement
                                            // needs its verification and entrust obligee set for
                                            // the row to fill.
                                            viewHolder.setText(R.id.tv_Located,item.getVerification().getDealLocated());
                                            viewHolder.setText(R.id.tv_EntrustObligee,item.getEntrustObligee().getObligeeName());
                                            viewHolder.setText(R.id.tv_EntrustObligee_Tel,item.getEntrustObligee().getMobile());
                                            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                            // Converts createDate from the yyyy-MM-ddTHH:mm:ss
                                            // form to yyyy/MM/dd and drops the time. parse(String)
                                            // reads only as much text as the pattern needs, so
                                            // trailing text such as fractions of a second is
                                            // ignored.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            try {
                                                viewHolder.setText(R.id.tv_CreatTime,df.format(sdf.parse(item.getCreateDate())));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                            listHouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(context, VerificationHouseInfoEditActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Both GUIDs come from the tapped item and reach
                                    // VerificationHouseInfoEditActivity under these two keys.
                                    bundle.putString("housingSaleEntrustAgreementGUID", group.get(position).getHousingSaleEntrustAgreementGUID());
                                    bundle.putString("HousingVerificationGUID", group.get(position).getHousingVerificationGUID());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // An empty or missing list shows a plain empty view; unlike the
                        // verification list, no button text is set.
                        showEmptyView("暂无数据");
                    }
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
            public void onFinish() { }

            @Override
            public void onStart() {
                showLoadingView("正在获取中，请稍候...");
            }
        });
    }
}
