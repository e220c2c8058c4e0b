/*
 * Lets the user pick a district. On prepare it fetches the district list over HTTP and shows it in
 * a ListView. A tap returns the chosen AreaInfo to the caller as an Intent extra and then finishes
 * the screen. The group field holds the fetched list so that the click handler can index it by the
 * same position the adapter used. Each error path shows a dialog whose confirm button closes the
 * screen.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.brivalin.cloudhouse.bean.AreaInfo;
import com.brivalin.cloudhouse.utils.JsonConverter;

import java.util.HashMap;
import java.util.List;

public class AreaListActivity extends BaseActivity {

    @BindView(R.id.list_Area)
    ListView listArea;
    /**
     * Set in onReqSuccess from the response data and read by the item click listener, so it must
     * stay the same list the adapter was built on.
     */
    private List<AreaInfo> group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list);
        getTitleBar().setTitleText("选择区域");
        ButterKnife.bind(this);
        initMenu();
    }

    @Override
    protected void onReloading() {

    }

    @Override
    protected void onPrepared() {
        // Each call sends a fresh request; onReloading is empty, so nothing here retries after a
        // failure.
        GetArea(this);
    }

    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        // The view is inflated with a null parent, so layout params declared on the menu layout's
        // root are not applied.
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // the refresh button is not used on this screen
        mActionBarMenu.setVisibility(View.INVISIBLE);
        // The menu is INVISIBLE rather than GONE, so it still takes up its width once added to the
        // right side of the title bar; clearRightView runs before it is added.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    private void GetArea(final Activity context) {
        String urlString = "https://api-server.example:1677/api/v1.0/region/district/list";
        HashMap<String, String> params = new HashMap<String, String>();
        // bizType is sent as the fixed value 1 on every request from this screen.
        params.put("bizType", "1");
        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                // The anonymous TypeToken subclass keeps the full generic type
                // APIResult<List<AreaInfo>>, so the converter can build the nested list of
                // AreaInfo.
                APIResult<List<AreaInfo>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<AreaInfo>>>() {
                }.getType());
                String msg = getAPIResultMessage(result);
                // A non-empty message is treated as an error from the server. AUTHORIZE_ERROR is
                // skipped here, so this callback shows no dialog for it.
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg))
                    {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        // Confirming closes the screen without calling setResult,
                                        // so the caller receives RESULT_CANCELED.
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    if (result != null) {
                        // Content is shown even when the list is empty; in that case no adapter or
                        // click listener is set, and the list stays blank.
                        showContentView();
                        group = result.getData();
                        if (group != null && group.size() > 0) {
                            listArea.setAdapter(new CommonAdapter<AreaInfo>(context, R.layout.listitem_area, group) {
                                @Override
                                protected void convert(mViewHolder viewHolder, AreaInfo item, int position) {
                                    // Each row shows only the district name.
                                    viewHolder.setText(R.id.tv_area_name, item.getDistrictName());
                                }
                            });
                            listArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    // position indexes group directly, which matches the rows
                                    // because the adapter was built on the same list. putExtra
                                    // only compiles here if AreaInfo is Serializable or
                                    // Parcelable.
                                    intent.putExtra("AreaInfo", group.get(position));
                                    // The result code is 1, not Activity.RESULT_OK (-1), so a
                                    // caller has to compare against 1.
                                    setResult(1, intent);
                                    finish();

                                }
                            });
                        }
                    } else {
                        // A null result with no message means the response body could not be
                        // converted, so the dialog shows the conversion-failure text.
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Request failures show the error text and close the screen on confirm, the same
                // way server errors do.
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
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
                // Only clears the stored authorization; no dialog is shown and the screen is not
                // finished here.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // Runs when the request starts, so the loading view stays up until onReqSuccess
                // calls showContentView.
                showLoadingView("正在获取中，请稍候...");
            }
        });
    }
}
