/*
 * Shows the user's housing verification records in a list and opens a record's detail screen when
 * a row is tapped. GetHousesList sends a GET request with a keyword. Its callback parses the JSON
 * into an APIResult of HousingVerification items and switches the screen between loading, error,
 * empty and content views. The list is fetched from onPrepared, from the refresh icon, and in
 * onResume after any pause, so returning from the detail screen shows fresh data. The fetched list
 * is kept in group, which the row click handler reads by position.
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
import com.brivalin.cloudhouse.bean.HousingVerification;
import com.brivalin.cloudhouse.utils.JsonConverter;

import java.util.HashMap;
import java.util.List;

public class VerificationHouseListActivity extends BaseActivity {

    @BindView(R.id.list_Houses)
    ListView listHouses;

    private List<HousingVerification> group;
    /**
     * Starts false, so the first onResume after creation does not fetch; the first load comes from
     * onPrepared, which avoids a duplicate request.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_house_list);
        ButterKnife.bind(this);
        getTitleBar().setTitleText("选择核验码");
        initMenu();
    }

    @Override
    protected void onPrepared() {
        GetHousesList(this,"");
    }

    @Override
    protected void onReloading() {
        // Reloading does not refetch. It opens HousingAuditActivity and finishes this screen.
        Intent intent = new Intent();
        intent.setClass(this, HousingAuditActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Refetches only after a pause, for example when the detail screen is closed. Resetting
        // the flag stops a later resume that had no pause from fetching again.
        if (isPause) {
            GetHousesList(this,"");
            isPause = false;
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initMenu(){
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        getTitleBar().setVisibility(View.INVISIBLE);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                GetHousesList(VerificationHouseListActivity.this,"");
            }
        });
        // Clearing first keeps exactly one refresh view in the right area if initMenu runs again.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    private void GetHousesList(final Activity context,final String KeyWord){
        String urlString = "https://api.housing.example:1677/api/v1.0/housing/verify/list";
        HashMap<String, String> params = new HashMap<>();
        // The keyword is sent even when empty. Every caller here passes an empty string, so the
        // full list is requested.
        params.put("keyword", KeyWord);

        getHttpUtil().get(urlString,params,new ReqCallBack<String>(){
            @Override
            public void onReqSuccess(String content) {
                // The anonymous TypeToken subclass carries the full generic type, so the converter
                // can build HousingVerification objects inside the list.
                APIResult<List<HousingVerification>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<HousingVerification>>>(){}.getType());
                String msg = getAPIResultMessage(result);
                // A non-empty API message means failure. AUTHORIZE_ERROR shows no error view here;
                // any other message becomes the error text.
                if (msg != null && msg.length() > 0) {
                    if (!msg.equals("AUTHORIZE_ERROR")) {
                        showErrorView(msg);
                    }
                } else if (result != null) {
                    // A result whose data is null counts as an empty list.
                    if (result.getData() != null && result.getData().size() > 0){
                        showContentView();
                        // Stored in a field because the click listener below runs later and looks
                        // up the tapped row in this same list.
                        group = result.getData();
                        if (group != null && group.size() > 0) {
                            // Every successful fetch sets a new adapter and listener, replacing
                            // the old ones.
                            listHouses.setAdapter(
                                    new CommonAdapter<HousingVerification>(context,R.layout.listitem_verification_house,group) {
                                        @Override
                                        protected void convert(mViewHolder viewHolder,HousingVerification item,int position ) {
                                            viewHolder.setText(R.id.tv_HousingVerification,item.getVerificationCode());
                                            viewHolder.setText(R.id.tv_ObligeeNames,item.getAllObligeeNames());
                                            viewHolder.setText(R.id.tv_Certificates,item.getAllCertificates());
                                            viewHolder.setText(R.id.tv_VerificationPassTime,item.getVerificationPassDateStr());
                                        }
                                    });

                            listHouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(context, VerificationHouseInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Row position maps straight to the list index: tapping the
                                    // third row sends group.get(2)'s GUID.
                                    bundle.putString("HousingVerificationGUID", group.get(position).getHousingVerificationGUID());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // Reached when the server returns an empty or no list, which points the user
                        // to verify a house first.
                        setmEmptyButtonText("前去核验");
                        showEmptyView("暂无数据,请前去核验");
                    }
                } else {
                    // Reached when there is no message but the result is null, which is treated as
                    // a JSON conversion failure.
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
                // The loading view shown here is replaced by the content, empty or error view from
                // onReqSuccess or onReqFailed; onFinish leaves the view unchanged.
                showLoadingView("正在获取中，请稍候...");
            }
        });
    }
}
