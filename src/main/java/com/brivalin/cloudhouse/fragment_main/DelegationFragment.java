/*
 * Lists the user's entrustment agreements for property listing. The base fragment's loading and
 * reload hooks both call GetMainInfo. It fetches the list, converts the JSON into an APIResult and
 * switches between the loading, error, empty and content views. initListView then binds each
 * agreement to a row showing location, price in units of ten thousand, area, listing state,
 * creation date and days elapsed. Tapping an invalid row shows its invalidity reason.
 */
package com.brivalin.cloudhouse.fragment_main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.EntrustAgreement;
import com.brivalin.cloudhouse.common.AppConstants;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 委托挂牌
 *
 */
public class DelegationFragment extends BaseFragment {

    /**
     * Argument key for the text given to newInstance; it is stored as a Serializable and read back
     * in onCreate.
     */
    private static String DELEGATION_FRAGMENT = "delegation_fragment";
    String msg;
    ListView listView;

    public DelegationFragment() {
    }

    public static DelegationFragment newInstance(String msg) {
        DelegationFragment fragment = new DelegationFragment();
        Bundle args = new Bundle();
        args.putSerializable(DELEGATION_FRAGMENT, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(DELEGATION_FRAGMENT);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Kept in a field because initListView, called from the response callback, sets its
        // adapter and click listener.
        listView = findViewById(R.id.lv_EntrustAgreement);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_delegation;
    }

    @Override
    protected void setLoading() {
        // Both hooks make the same request, so a reload simply repeats the first fetch.
        GetMainInfo(getMyActivity());
    }

    @Override
    protected void onReloading() {
        GetMainInfo(getMyActivity());
    }
    private void GetMainInfo(final Activity context) {

        // The request carries no query parameters; params stays empty.
        String urlString = AppConstants.API_BASE+"/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<String, String>();
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String objectBody) {

                APIResult<List<EntrustAgreement>> result =
                        JsonConverter.convertAPIResult(objectBody,
                                new TypeToken<APIResult<List<EntrustAgreement>>>() {
                                }.getType());

                // A nonempty message means the server reported a problem.
                String msg = getMyActivity().getAPIResultMessage(result);

                if (msg != null && msg.length() > 0) {
                    // AUTHORIZE_ERROR gets no error view, so the loading view shown by onStart
                    // stays in place.
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);
                    }
                } else if (result != null) {
                    // getData() must be non-null at this point. A zero-size list shows the empty
                    // view rather than a blank list.
                    if(result.getData().size()>0) {

                        showContentView();
                        initListView(result.getData());
                    }else{
                        showEmptyView("暂无相关挂牌信息");
                    }
                } else {
                    // A null result with no message means the JSON could not be converted.
                    showErrorView(getString(R.string.Error_Json_Convert_Failed));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                //获取授权失败
                getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // Runs before the response arrives, so every outcome above replaces this loading
                // view.
                showLoadingView("正在获取中，请稍候...");
            }
        });
    }
    //初始化listview
    private void initListView(final List<EntrustAgreement> list) {

        // The adapter and the click listener read the same list, so a row position always matches
        // its agreement.
        listView.setAdapter(new CommonAdapter<EntrustAgreement>(getMyActivity(), R.layout.listitem_wtgp_main, list) {
            @Override
            protected void convert(mViewHolder viewHolder, EntrustAgreement item, int position) {

                if (item.getVerification() != null && item.getVerification().getDealLocated()!=null){
                    viewHolder.setText(R.id.tv_name, item.getVerification().getDealLocated());
                }else{
                    viewHolder.setText(R.id.tv_name, "");
                }

                // Shown in units of ten thousand with two decimals, so 1234567 becomes 123.46万元.
                // The ".00" pattern drops the leading zero, so 5000 becomes .50万元. Zero or
                // negative prices show 0万元.
                if (item.getTotalPrice() > 0) {
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    String p = decimalFormat.format(item.getTotalPrice() / 10000.0);
                    viewHolder.setText(R.id.tv_price, p + "万元");
                } else {
                    viewHolder.setText(R.id.tv_price, "0万元");
                }
                if (item.getVerification() != null && item.getVerification().getDealArea()!=null) {
                    // getDealArea is joined as it is, so its own formatting appears before 平方.
                    viewHolder.setText(R.id.tv_area, item.getVerification().getDealArea() + "平方");
                } else {
                    viewHolder.setText(R.id.tv_area, "0平方");
                }

                //1  表示有效  已挂牌区域
                if (item.getValidity() == 1 && item.isHousingSaleListing()) {
                    // Each branch clears ll_state before adding its label, so a reused row view
                    // still holds a single label.
                    viewHolder.ClearAllLinearLayout(R.id.ll_state);
                    TextView textView = new TextView(getMyActivity());
                    textView.setText("已挂牌");
                    viewHolder.AddLinearLayout(R.id.ll_state, textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (item.getValidity() != 1) {
                    viewHolder.ClearAllLinearLayout(R.id.ll_state);
                    TextView textView = new TextView(getMyActivity());
                    textView.setText("未委托");
                    viewHolder.AddLinearLayout(R.id.ll_state, textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    viewHolder.ClearAllLinearLayout(R.id.ll_state);
                    TextView textView = new TextView(getMyActivity());
                    textView.setText("未挂牌");
                    viewHolder.AddLinearLayout(R.id.ll_state, textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                Date dt = new Date();

                // createDate is read as local time in yyyy-MM-ddTHH:mm:ss form and shown as
                // yyyy/MM/dd.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    viewHolder.setText(R.id.tv_Time, df.format(sdf.parse(item.getCreateDate())));

                    if (dt.getTime() > sdf.parse(item.getCreateDate()).getTime()) {
                        Date createtime = sdf.parse(item.getCreateDate());
                        // Whole days elapsed, truncated: 36 hours gives 1. A creation time now or
                        // in the future shows 0.
                        int day = (int) ((dt.getTime() - createtime.getTime()) / (24 * 60 * 60 * 1000));
                        viewHolder.setText(R.id.tv_Apart_Days, "" + day);
                    } else {
                        viewHolder.setText(R.id.tv_Apart_Days, "0");
                    }
                } catch (ParseException e) {
                    // An unparseable date is only logged. tv_Time and tv_Apart_Days then keep
                    // whatever text the row already had.
                    e.printStackTrace();
                }
                //EntrustType 非自然人 自然人

                if (item.getEntrustType() == 1) {
                    // Only EntrustType 1 shows the marker. INVISIBLE keeps the marker's space, so
                    // the rows stay aligned.
                    viewHolder.setVisible(R.id.lv_EntrustType, View.VISIBLE);
                } else {
                    viewHolder.setVisible(R.id.lv_EntrustType, View.INVISIBLE);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //不符合的情况下，弹出提示
                if (list.get(position).getValidity() != 1) {
                    // Valid rows do nothing on tap; others show their stored invalidity reason as
                    // a long toast.
                    TShow.showLong(getMyActivity(), list.get(position).getInvalidityReason());
                }
            }
        });
    }
}
