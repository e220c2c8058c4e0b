/*
 * Shows the user's type-3 entrust agreements as a paged, refreshable list. A header above it shows
 * two counts from the task summary and a row of cards for type-2 agreements. The first load runs
 * GetTaskInfo, then GetHouseListing, then GetHouse, each started from the previous one's success
 * callback. Pull-to-refresh runs GetHouseListingRefesh and then GetHouseRefesh, load-more appends
 * pages through GetHouseListingLoadMore, and coming back after a pause reloads through
 * GetHouseListingFromBack. These paths share the paging cursor, MyEntrustAgreements,
 * commonAdapter, mHeader and userTaskInfo. Each path overwrites them in turn.
 */
package com.brivalin.cloudhouse.fragment_main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brivalin.cloudhouse.HousingListingInfoEditActivity;
import com.brivalin.cloudhouse.ImageViewActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.EntrustAgreement;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.bean.HousingListToShareInfo;
import com.brivalin.cloudhouse.bean.UserTaskInfo;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.SquareTextView;
import com.brivalin.cloudhouse.widget.StickyHeadListViewView.SmoothListView.SmoothListView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面（房源列表）
 */
public class MyListFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    /**
     * Bundle key that newInstance writes the string argument under and onCreate reads it back
     * from.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Holds the argument string restored in onCreate. It stays null when the fragment was created
     * without arguments.
     */
    private String mParam1;

    /**
     * Pull-to-refresh list that holds the agreement rows and, when there are rows, the header
     * view. This fragment receives its refresh and load-more callbacks.
     */
    private SmoothListView listView;

    /**
     * Set in onPause and cleared in onResume after a reload. The first onResume after creation
     * therefore does not reload, because the flag is still false.
     */
    private boolean isPause = false;

    /**
     * Header inflated by the latest GetHouse or GetHouseRefesh. Depending on the branch, it is
     * either a list header or a child of rl_content. It is kept so the next build can detach it
     * before adding a new one.
     */
    private View mHeader;

    /**
     * Card container inside the current mHeader. It is reassigned on every header build, so it
     * always points into the newest header.
     */
    private LinearLayout ll_Uncomplete_List;

    // 分页加载的GUID
    private String lastHousingSaleEntrustAgreementGUID = "";
    // 刷新时间
    private String refeshTime = "";

    /**
     * Sent as the size parameter on every type-3 list request, so each page asks for at most 10
     * rows.
     */
    private int HouseListingPageSize = 10;

    /**
     * Rows currently bound to the list. The first-page paths replace or refill it, and load-more
     * appends to it.
     */
    private List<EntrustAgreement> MyEntrustAgreements;

    /**
     * Adapter over MyEntrustAgreements. It stays null until the first non-empty page, or until
     * ChangeList is first called.
     */
    private CommonAdapter commonAdapter;

    /**
     * Parent layout that takes the header as a plain child when there are no type-3 rows to attach
     * it to.
     */
    private RelativeLayout rl_content;

    /**
     * Task summary from GetTaskInfo. It supplies the two counts in the header and is refetched
     * only when GetTaskInfo runs again.
     */
    private UserTaskInfo userTaskInfo;

    public MyListFragment() {
    }

    /**
     * Builds the fragment and stores param1 in its arguments, so the value survives the fragment
     * being recreated by the system.
     */
    public static MyListFragment newInstance(String param1) {
        MyListFragment fragment = new MyListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor is used directly. mParam1 then
        // keeps its null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Looks up views in the layout returned by setLayoutResouceId. This must run before any
        // request callback touches listView or rl_content.
        listView = findViewById(R.id.list);
        rl_content = findViewById(R.id.rl_content);
        listView.setRefreshEnable(true);
        // Load-more starts enabled. It is turned off only when a load-more page comes back empty,
        // and turned back on by a refresh or a reload after returning.
        listView.setLoadMoreEnable(true);
        // Routes pull and load-more gestures to onRefresh and onLoadMore at the end of this class.
        listView.setSmoothListViewListener(this);
    }

    @Override
    protected int setLayoutResouceId() {
        // Layout that must contain the list and rl_content ids looked up in initView.
        return R.layout.fragment_my_list;
    }

    @Override
    protected void setLoading() {
            // The first load starts from the task summary and not from the listing. The header
            // built later in GetHouse/GetHouseRefesh reads counts from userTaskInfo, so that field
            // is filled before either runs; without it the counts keep their layout defaults.
            GetTaskInfo(this.getMyActivity());
    }

    @Override
    protected void onReloading() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a real pause. For example, opening the edit screen from a row pauses
        // this fragment; returning resumes it and reloads the first page without refetching the
        // task summary.
        if(isPause){
            GetHouseListingFromBack(this.getMyActivity());
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume should reload the list.
        isPause = true;
    }
    // 获取UserTaskInfo信息
    public void GetTaskInfo(final Activity context) {
        // Fetches the task summary that the header counts are read from.
        String urlString =  "https://api.example:1677/api/v1.0/user/task/summary";
        HashMap<String, String> params = new HashMap<>();

        // Sent with no query parameters. The callbacks run later, so this method returns before
        // userTaskInfo is set.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                // TypeToken keeps the full generic type, so Gson can build an APIResult holding a
                // UserTaskInfo.
                com.brivalin.cloudhouse.base.model.APIResult<com.brivalin.cloudhouse.bean.UserTaskInfo> result = JsonConverter.convertAPIResult(content, new TypeToken<com.brivalin.cloudhouse.base.model.APIResult<com.brivalin.cloudhouse.bean.UserTaskInfo>>() {
                }.getType());
                // A non-empty message means the call failed on the server side. An empty or null
                // message means the result can be used.
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    // AUTHORIZE_ERROR shows no dialog here. Any other message shows an error
                    // dialog.
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog,
                                                        @NonNull DialogAction dialogAction) {
                                        // Finishes the host activity, so a failed summary closes
                                        // the whole screen rather than leaving an empty list.
                                        getMyActivity().finish();
                                    }
                                })
                                .show();

                    }
                } else {
                    // A null result means the JSON could not be converted. The list is then never
                    // requested, and only a dialog is shown.
                    if (result != null) {
                        // The summary is stored before the list request starts, so it is already
                        // set when GetHouse builds the header from it.
                        userTaskInfo = result.getData();
                        GetHouseListing(context);
                    } else {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog,
                                                        @NonNull DialogAction dialogAction) {
                                    }
                                })
                                .show();

                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Replaces the loading view with an error view, and then also shows the message in
                // a dialog.
                showErrorView(errorMsg);
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Fail_Back)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            }
                        })
                        .show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Authorization failures only clear the stored authorization. The same handling is
                // used by every request in this class.
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                    // Only this first request shows the loading view. The chained list requests
                    // leave it up until GetHouse calls showContentView or an error view replaces
                    // it, as it does when this request fails.
                    showLoadingView("正在加载中，请稍候…");

            }
        });
    }
    // 获取我的置业列表
    private void GetHouseListing(final Activity context) {
        // Clears the cursor so this request asks for the first page, not the page after an earlier
        // load.
        lastHousingSaleEntrustAgreementGUID = "";
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        // Type 3 fills the main list. GetHouse asks for type 2 for the header cards.
        params.put("entrustAgreementType","3");
        params.put("lastHousingSaleEntrustAgreementGUID",lastHousingSaleEntrustAgreementGUID);
        params.put("size", ""+ HouseListingPageSize);

        // No loading view is shown here. The one from GetTaskInfo is still up, and GetHouse
        // finishes the chain by calling showContentView.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                       // Shows the server message as an error view. This ends the chain, so
                       // GetHouse does not run.
                       showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        // An empty page empties MyEntrustAgreements, so the adapter shows no rows
                        // from an earlier load. The header is rebuilt, as a standalone view, by
                        // GetHouse(context, false).
                        if (result.getData().size() > 0) {
                            // Stores the last row's GUID as the cursor for load-more. For a full
                            // page of 10 rows, this is the GUID at index 9.
                            lastHousingSaleEntrustAgreementGUID = result.getData().get(result.getData().size()-1).getHousingSaleEntrustAgreementGUID();
                            MyEntrustAgreements = result.getData();
                            // A fresh adapter is built over the new list on every first-page load,
                            // replacing any earlier one.
                            initListView();
                            // true tells GetHouse to attach the header to the list, because there
                            // are rows for it to sit above.
                            GetHouse(context,true);
                        }else{
                            // On the very first load nothing is bound yet, so there is nothing to
                            // clear.
                            if (MyEntrustAgreements != null) {
                                MyEntrustAgreements.clear();
                                ChangeList();
                            }
                            GetHouse(context,false);
                        }
                    } else {
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }
    // 刷新我的置业
    private void GetHouseListingRefesh(final Activity context) {
        // Clears the cursor so the refresh asks for the first page again.
        lastHousingSaleEntrustAgreementGUID = "";
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("entrustAgreementType","3");
        params.put("lastHousingSaleEntrustAgreementGUID",lastHousingSaleEntrustAgreementGUID);
        params.put("size", ""+ HouseListingPageSize);

        // Same request as GetHouseListing. On success it continues to GetHouseRefesh, which also
        // stops the pull-to-refresh indicator.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        // Turns load-more back on in case an earlier empty load-more page had
                        // switched it off.
                        listView.setLoadMoreEnable(true);
                        if (result.getData().size() > 0) {
                            // Resets the cursor to the last row of the refreshed first page, so
                            // the next load-more follows on from it.
                            lastHousingSaleEntrustAgreementGUID = result.getData().get(result.getData().size()-1).getHousingSaleEntrustAgreementGUID();
                            MyEntrustAgreements = result.getData();
                            // Builds a new adapter over the refreshed rows, so rows appended
                            // earlier by load-more are dropped.
                            initListView();
                            GetHouseRefesh(context,true);
                        }else{
                            if (MyEntrustAgreements != null) {
                                MyEntrustAgreements.clear();
                                ChangeList();
                            }
                            // false puts the header into rl_content, because there are no list
                            // rows to attach it to.
                            GetHouseRefesh(context,false);
                        }
                    } else {
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }
    // 加载更多
    private void GetHouseListingLoadMore(final Activity context) {

        // Sends the current cursor. Unlike the first-page methods, this one does not reset it
        // first.
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("entrustAgreementType","3");
        params.put("size", ""+ HouseListingPageSize);
        params.put("lastHousingSaleEntrustAgreementGUID", ""+ lastHousingSaleEntrustAgreementGUID);

        // Shows no loading view. The list's own load-more footer is the only progress shown.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        if (result.getData().size() > 0) {
                            // Appends to the bound list when there is one. Otherwise the page
                            // becomes the list, and ChangeList builds the adapter.
                            if(MyEntrustAgreements != null) {
                                MyEntrustAgreements.addAll(result.getData());
                            }else{
                                MyEntrustAgreements = result.getData();
                            }

                            // Moves the cursor to the last row of the new page. For example, a
                            // second page of 4 rows sets it to the fourth row's GUID.
                            lastHousingSaleEntrustAgreementGUID = result.getData().get(result.getData().size()-1).getHousingSaleEntrustAgreementGUID();
                            ChangeList();
                            // Ends the footer's loading state so the next scroll to the bottom can
                            // trigger another load.
                            listView.stopLoadMore();

                        }else{
                            // An empty page means there are no more rows. Load-more is switched
                            // off until a refresh or a reload after returning turns it on again.
                            lastHousingSaleEntrustAgreementGUID = "";
                            listView.stopLoadMore();
                            listView.setLoadMoreEnable(false);
                        }
                    } else {
                        // Conversion failures replace the whole list with an error view, as they
                        // do on the first-page paths.
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    // 从详细页面返回
    private void GetHouseListingFromBack(final Activity context) {
        // Clears the cursor so the reload starts from the first page.
        lastHousingSaleEntrustAgreementGUID = "";
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("entrustAgreementType","3");
        params.put("lastHousingSaleEntrustAgreementGUID",lastHousingSaleEntrustAgreementGUID);
        params.put("size", ""+ HouseListingPageSize);

        // Runs from onResume after a pause, to show changes made on a screen opened from this
        // list.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        // Re-enables load-more, because the reload starts paging again from the
                        // first page.
                        listView.setLoadMoreEnable(true);
                        if (result.getData().size() > 0) {
                            lastHousingSaleEntrustAgreementGUID = result.getData().get(result.getData().size()-1).getHousingSaleEntrustAgreementGUID();
                            // The existing list object is refilled in place rather than replaced.
                            // ChangeList then notifies the existing adapter instead of building a
                            // new one.
                            if (MyEntrustAgreements != null) {
                                MyEntrustAgreements.clear();
                                MyEntrustAgreements.addAll(result.getData());
                            } else {
                                MyEntrustAgreements = result.getData();
                            }
                            ChangeList();
                            // GetHouse rebuilds the header from userTaskInfo. On this path that is
                            // the summary from the first load, because the task summary is not
                            // fetched again (none if that load failed).
                            GetHouse(context,true);
                        }else{
                            if (MyEntrustAgreements != null) {
                                MyEntrustAgreements.clear();
                                ChangeList();
                            }
                            GetHouse(context,false);
                        }
                        // Runs right after GetHouse is started, before its response arrives. The
                        // list is shown at once, and GetHouse later either shows it again or
                        // replaces it with an error view.
                        showContentView();
                    } else {
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                // Only this list path shows its own loading view, because it starts from onResume
                // and not after GetTaskInfo.
                showLoadingView("正在获取中，请稍候...");
            }
        });

    }



    // 获取我的委托
    private void GetHouse(final Activity context ,final boolean HasHousingSaleListing) {

        // Requests type-2 agreements with no size or cursor, so every row returned becomes a card
        // in the header.
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("entrustAgreementType","2");

        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                // An error here replaces the content with an error view, even though the list
                // request just before it succeeded.
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        // With type-3 rows present, the header scrolls as the list's first item.
                        // Without them, it sits in rl_content on its own.
                        if(HasHousingSaleListing) {
                            // The old header may be in either place, depending on the previous
                            // branch, so it is detached from both before the new one is added.
                            if (mHeader != null) {
                                listView.removeHeaderView(mHeader);
                                rl_content.removeView(mHeader);
                            }
                            // Inflated with no parent, so the header gets no layout params from a
                            // container until it is added.
                            mHeader = LayoutInflater.from(getMyActivity()).inflate(R.layout.header_main_list, null);
                            listView.addHeaderView(mHeader);
                            ll_Uncomplete_List = (LinearLayout) mHeader.findViewById(R.id.ll_Uncomplete_List);
                            LinearLayout ll_no_complete = (LinearLayout) mHeader.findViewById(R.id.ll_no_complete);
                            LinearLayout ll_no_uncomplete = (LinearLayout) mHeader.findViewById(R.id.ll_no_uncomplete);
                            SquareTextView tv_HousingListingCount = (SquareTextView) mHeader.findViewById(R.id.tv_HousingListingCount);
                            SquareTextView tv_EntrustAgreementCount = (SquareTextView) mHeader.findViewById(R.id.tv_EntrustAgreementCount);
                            // Without a summary, for example on the reload path after GetTaskInfo
                            // failed, the counts keep the text set in the layout.
                            if (userTaskInfo != null) {
                                tv_HousingListingCount.setText(""+userTaskInfo.getTotalHousingListingCount());
                                tv_EntrustAgreementCount.setText(""+userTaskInfo.getTotalEntrustAgreementCount());
                            }
                            // Hidden here and shown in the other branch, so that view appears only
                            // when there are no type-3 rows.
                            ll_no_complete.setVisibility(View.GONE);
                            // 加载未完成的提交
                            if (result.getData().size() > 0) {
                                // At least one type-2 agreement exists, so the empty placeholder
                                // is hidden and a card is added for each one.
                                ll_no_uncomplete.setVisibility(View.GONE);
                                for (final EntrustAgreement e :  result.getData()) {
                                    View card = LayoutInflater.from(getMyActivity()).inflate(R.layout.listitem_uncomplete_house, null);
                                    // Each card is 200dp wide and as tall as its content, with a
                                    // 16dp left margin set below.
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    TextView lable = (TextView) card.findViewById(R.id.tv_lable);
                                    TextView Address = (TextView) card.findViewById(R.id.tv_Address);
                                    // Falls back to an empty label when the agreement has no
                                    // obligee.
                                    lable.setText(e.getEntrustObligee() != null ? e.getEntrustObligee().getObligeeName() : "");
                                    // The address comes from the verification's located text. It
                                    // is empty when either the verification or that text is
                                    // missing.
                                    if (e.getVerification() != null) {
                                        if(e.getVerification().getDealLocated() != null){
                                            Address.setText(e.getVerification().getDealLocated());
                                        }else{
                                            Address.setText("");
                                        }
                                    }else{
                                        Address.setText("");
                                    }
                                    p.setMargins(DensityUtil.dip2px(getContext(), 16), 0, 0, 0);
                                    ll_Uncomplete_List.addView(card, p);
                                    // Opens the edit screen with the agreement and district GUIDs.
                                    // Returning from it triggers the reload path in onResume.
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getMyActivity(), HousingListingInfoEditActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("housingSaleEntrustAgreementGUID",e.getHousingSaleEntrustAgreementGUID());
                                            bundle.putString("districtGUID",e.getDistrictGUID());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                // With no type-2 rows, the placeholder is shown and the empty card
                                // row is hidden.
                                ll_no_uncomplete.setVisibility(View.VISIBLE);
                                ll_Uncomplete_List.setVisibility(View.GONE);
                            }
                            // Ends the loading view left up since GetTaskInfo, showing the list
                            // and the new header.
                            showContentView();
                        }else{
                            // Same steps as above, except that the header is added to rl_content
                            // because the list has no rows.
                            if (mHeader != null) {
                                listView.removeHeaderView(mHeader);
                                rl_content.removeView(mHeader);
                            }
                            mHeader = LayoutInflater.from(getMyActivity()).inflate(R.layout.header_main_list, null);
                            rl_content.addView(mHeader);
                            ll_Uncomplete_List = (LinearLayout) mHeader.findViewById(R.id.ll_Uncomplete_List);
                            LinearLayout ll_no_complete  = (LinearLayout) mHeader.findViewById(R.id.ll_no_complete);
                            LinearLayout ll_no_uncomplete = (LinearLayout) mHeader.findViewById(R.id.ll_no_uncomplete);
                            SquareTextView tv_HousingListingCount = (SquareTextView) mHeader.findViewById(R.id.tv_HousingListingCount);
                            SquareTextView tv_EntrustAgreementCount = (SquareTextView) mHeader.findViewById(R.id.tv_EntrustAgreementCount);
                            if (userTaskInfo != null) {
                                tv_HousingListingCount.setText(""+userTaskInfo.getTotalHousingListingCount());
                                tv_EntrustAgreementCount.setText(""+userTaskInfo.getTotalEntrustAgreementCount());
                            }
                            // Shown only in this branch, where there are no type-3 rows for the
                            // list.
                            ll_no_complete.setVisibility(View.VISIBLE);
                            // 加载未完成的委托
                            if (result.getData().size() > 0) {

                                // Builds the same cards, with the same click action, as the branch
                                // above.
                                for (final EntrustAgreement e :  result.getData()) {
                                    View card = LayoutInflater.from(getMyActivity()).inflate(R.layout.listitem_uncomplete_house, null);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    TextView lable = (TextView) card.findViewById(R.id.tv_lable);
                                    TextView Address = (TextView) card.findViewById(R.id.tv_Address);
                                    lable.setText(e.getEntrustObligee() != null ? e.getEntrustObligee().getObligeeName() : "");
                                    if (e.getVerification() != null) {
                                        if(e.getVerification().getDealLocated() != null){
                                            Address.setText(e.getVerification().getDealLocated());
                                        }else{
                                            Address.setText("");
                                        }
                                    }else{
                                        Address.setText("");
                                    }
                                    p.setMargins(DensityUtil.dip2px(getContext(), 16), 0, 0, 0);
                                    ll_Uncomplete_List.addView(card, p);
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getMyActivity(), HousingListingInfoEditActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("housingSaleEntrustAgreementGUID",e.getHousingSaleEntrustAgreementGUID());
                                            bundle.putString("districtGUID",e.getDistrictGUID());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                // As above, an empty type-2 result shows the placeholder instead
                                // of cards.
                                ll_no_uncomplete.setVisibility(View.VISIBLE);
                                ll_Uncomplete_List.setVisibility(View.GONE);
                            }
                            // Reached on the first load with no type-3 rows, so this call alone
                            // replaces the loading view.
                            showContentView();
                        }
                    } else {
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    // 刷新获取我的委托
    private void GetHouseRefesh(final Activity context ,final boolean HasHousingSaleListing) {

        // Same type-2 request as GetHouse. It is used after a pull-to-refresh, and it also stops
        // the refresh indicator and updates the refresh time.
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("entrustAgreementType","2");

        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<List<EntrustAgreement>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);

                    }
                } else {
                    if (result != null) {
                        // The indicator is stopped only on a usable result. A failed request or
                        // server message shows an error view instead.
                        listView.stopRefresh();
                        Date date = new Date();
                        // Formats the current time as year/month/day hour:minute and hands it to
                        // the list, to show when the last refresh happened.
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        refeshTime = df.format(date);
                        listView.setRefreshTime(refeshTime);
                        // Builds the header exactly as GetHouse does. It does not call
                        // showContentView, so the view state is whatever it was when the refresh
                        // began.
                        if(HasHousingSaleListing) {
                            if (mHeader != null) {
                                // As in GetHouse, the old header is detached from both possible
                                // parents before the replacement is added.
                                listView.removeHeaderView(mHeader);
                                rl_content.removeView(mHeader);
                            }
                            mHeader = LayoutInflater.from(getMyActivity()).inflate(R.layout.header_main_list, null);
                            listView.addHeaderView(mHeader);
                            ll_Uncomplete_List = (LinearLayout) mHeader.findViewById(R.id.ll_Uncomplete_List);
                            LinearLayout ll_no_complete = (LinearLayout) mHeader.findViewById(R.id.ll_no_complete);
                            LinearLayout ll_no_uncomplete = (LinearLayout) mHeader.findViewById(R.id.ll_no_uncomplete);
                            SquareTextView tv_HousingListingCount = (SquareTextView) mHeader.findViewById(R.id.tv_HousingListingCount);
                            SquareTextView tv_EntrustAgreementCount = (SquareTextView) mHeader.findViewById(R.id.tv_EntrustAgreementCount);
                            // The counts come from the userTaskInfo already held. A refresh does
                            // not refetch the task summary.
                            if (userTaskInfo != null) {
                                tv_HousingListingCount.setText(""+userTaskInfo.getTotalHousingListingCount());
                                tv_EntrustAgreementCount.setText(""+userTaskInfo.getTotalEntrustAgreementCount());
                            }
                            ll_no_complete.setVisibility(View.GONE);
                            // 加载未完成的提交
                            if (result.getData().size() > 0) {
                                ll_no_uncomplete.setVisibility(View.GONE);
                                for (final EntrustAgreement e :  result.getData()) {
                                    View card = LayoutInflater.from(getMyActivity()).inflate(R.layout.listitem_uncomplete_house, null);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    TextView lable = (TextView) card.findViewById(R.id.tv_lable);
                                    TextView Address = (TextView) card.findViewById(R.id.tv_Address);
                                    lable.setText(e.getEntrustObligee() != null ? e.getEntrustObligee().getObligeeName() : "");
                                    if (e.getVerification() != null) {
                                        if(e.getVerification().getDealLocated() != null){
                                            Address.setText(e.getVerification().getDealLocated());
                                        }else{
                                            Address.setText("");
                                        }
                                    }else{
                                        Address.setText("");
                                    }
                                    p.setMargins(DensityUtil.dip2px(getContext(), 16), 0, 0, 0);
                                    ll_Uncomplete_List.addView(card, p);
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getMyActivity(), HousingListingInfoEditActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("housingSaleEntrustAgreementGUID",e.getHousingSaleEntrustAgreementGUID());
                                            bundle.putString("districtGUID",e.getDistrictGUID());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                // No type-2 rows: the placeholder is shown and the card row is
                                // hidden.
                                ll_no_uncomplete.setVisibility(View.VISIBLE);
                                ll_Uncomplete_List.setVisibility(View.GONE);
                            }
                        }else{
                            // No type-3 rows: the header is placed in rl_content instead of the
                            // list.
                            if (mHeader != null) {
                                listView.removeHeaderView(mHeader);
                                rl_content.removeView(mHeader);
                            }
                            mHeader = LayoutInflater.from(getMyActivity()).inflate(R.layout.header_main_list, null);
                            rl_content.addView(mHeader);
                            ll_Uncomplete_List = (LinearLayout) mHeader.findViewById(R.id.ll_Uncomplete_List);
                            LinearLayout ll_no_complete  = (LinearLayout) mHeader.findViewById(R.id.ll_no_complete);
                            LinearLayout ll_no_uncomplete = (LinearLayout) mHeader.findViewById(R.id.ll_no_uncomplete);
                            SquareTextView tv_HousingListingCount = (SquareTextView) mHeader.findViewById(R.id.tv_HousingListingCount);
                            SquareTextView tv_EntrustAgreementCount = (SquareTextView) mHeader.findViewById(R.id.tv_EntrustAgreementCount);
                            if (userTaskInfo != null) {
                                tv_HousingListingCount.setText(""+userTaskInfo.getTotalHousingListingCount());
                                tv_EntrustAgreementCount.setText(""+userTaskInfo.getTotalEntrustAgreementCount());
                            }
                            // The view hidden in the branch above is shown here, where the list is
                            // empty.
                            ll_no_complete.setVisibility(View.VISIBLE);
                            // 加载未完成的委托
                            if (result.getData().size() > 0) {

                                // Same card building and click handling as the branch above.
                                for (final EntrustAgreement e :  result.getData()) {
                                    View card = LayoutInflater.from(getMyActivity()).inflate(R.layout.listitem_uncomplete_house, null);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    TextView lable = (TextView) card.findViewById(R.id.tv_lable);
                                    TextView Address = (TextView) card.findViewById(R.id.tv_Address);
                                    lable.setText(e.getEntrustObligee() != null ? e.getEntrustObligee().getObligeeName() : "");
                                    if (e.getVerification() != null) {
                                        if(e.getVerification().getDealLocated() != null){
                                            Address.setText(e.getVerification().getDealLocated());
                                        }else{
                                            Address.setText("");
                                        }
                                    }else{
                                        Address.setText("");
                                    }
                                    p.setMargins(DensityUtil.dip2px(getContext(), 16), 0, 0, 0);
                                    ll_Uncomplete_List.addView(card, p);
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getMyActivity(), HousingListingInfoEditActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("housingSaleEntrustAgreementGUID",e.getHousingSaleEntrustAgreementGUID());
                                            bundle.putString("districtGUID",e.getDistrictGUID());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                // Shows the placeholder when there are no type-2 agreements.
                                ll_no_uncomplete.setVisibility(View.VISIBLE);
                                ll_Uncomplete_List.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showErrorView(getString(R.string.Error_Json_Convert_Failed));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Fetches share data for one agreement and opens a share panel limited to the WeChat session
     * and timeline targets. located is passed through but not read here.
     */
    public void getHousingListingShare(final Activity context, final String housingSaleEntrustAgreementGUID ,final String located) {
        // Asks for share info for a single agreement.
        String urlString = "https://api.example:1677/api/v1.0/share/housinglisting/get_share_info";
        HashMap<String, String> params = new HashMap<>();
        params.put("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);


        // A blocking dialog is shown in onStart and hidden in onFinish, so it closes whether the
        // request succeeds or fails.
        getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                com.brivalin.cloudhouse.base.model.APIResult<com.brivalin.cloudhouse.bean.HousingListToShareInfo> result = JsonConverter.convertAPIResult(content,
                        new TypeToken<com.brivalin.cloudhouse.base.model.APIResult<com.brivalin.cloudhouse.bean.HousingListToShareInfo>>() {}.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        // A server error message replaces the list with an error view. A transport
                        // failure only shows a toast.
                        showErrorView(msg);
                    }
                } else {
                    // A null result or null data shows nothing. The dialog simply closes in
                    // onFinish.
                    if (result != null && result.getData() != null) {
                        final com.brivalin.cloudhouse.bean.HousingListToShareInfo h = result.getData();
                        // The image is loaded as a 96x96 bitmap, the thumbnail attached to the web
                        // link. When it is missing or fails to load, the bundled default_logo is.
                        Glide.with(context).load(h.getImageUrl()).asBitmap().error(R.mipmap.default_logo).into(new SimpleTarget<Bitmap>(96, 96) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Sends the failure down the success path with a null bitmap, so
                                // the share panel still opens and umImage falls back to the
                                // bundled resource.
                                onResourceReady(null, null);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                UMImage umImage = resource != null ? new UMImage(getMyActivity(), resource) : new UMImage(getMyActivity(), R.mipmap.default_logo);//资源文件
                                // The shared link is the redirect URL from the share info, not the
                                // image URL.
                                UMWeb web = new UMWeb(h.getRedirectUrl());
                                web.setTitle(h.getTitle());//标题
                                web.setThumb(umImage);  //缩略图
                                web.setDescription(h.getDescription());//描述
                                // Opens the share panel for the two listed targets. The outcome is
                                // reported through shareListener.
                                new ShareAction(getMyActivity())
                                        .withMedia(web)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener)
                                        .open();
                            }
                        });

                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Leaves the list untouched and reports the failure in a toast.
                TShow.showLong(getContext(), "分享失败");

            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onStart. It runs on both success and failure.
                getMyActivity().hideDialog(context);
            }

            @Override
            public void onStart() {
                // The last argument is passed as false to the host activity's dialog helper.
                getMyActivity().showDialog(context, "正在获取中，请稍候...", false);
            }
        });

    }

    /**
     * Shared by every share panel opened from getHousingListingShare. It reports success, failure
     * and cancel in toasts, and does nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Shown once the share completes.
            TShow.showLong(getMyActivity(),"分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the error's message to the failure text.
            TShow.showLong(getMyActivity(),"分享失败"+t.getMessage());

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shown when the user closes the share panel without sharing.
            TShow.showLong(getMyActivity(),"分享取消");

        }
    };





    /**
     * Builds a new adapter over the current MyEntrustAgreements and sets it on the list. The
     * first-page paths call it, and so does ChangeList when no adapter exists yet.
     */
    private void initListView() {


        // Binds each agreement to the row layout: label, share button, price, area, date, image
        // strip and row click.
        commonAdapter = new CommonAdapter<EntrustAgreement>(getMyActivity(), R.layout.listitem_mylist_houselisting, MyEntrustAgreements) {
            @Override
            protected void convert(final mViewHolder viewHolder, final EntrustAgreement item, final int position) {
                // Joins the located text and the obligee name with a full-width comma. For
                // example, located "X" and obligee "Y" give "X，Y". Only the part that is present
                // is used when one is missing.
                String label = "";
                if(item.getVerification() != null){
                    if(item.getVerification().getDealLocated() != null){
                        label += item.getVerification().getDealLocated();
                    }
                }
                if(item.getEntrustObligee() != null){
                    if(item.getEntrustObligee().getObligeeName() != null){
                        if(label.length() > 0){
                            label = label + "，"+item.getEntrustObligee().getObligeeName();
                        }else{
                            label = label + item.getEntrustObligee().getObligeeName();
                        }
                    }
                }
                // When both parts are missing, the agreement's own located field is used instead.
                if(label.length() == 0){
                    label = item.getLocated();
                }
                viewHolder.setText(R.id.tv_lable, label);
                // Copied into a final local, because the anonymous click listener below can only
                // capture effectively final variables.
                final String finalLabel = label;
                viewHolder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row label as the located argument, along with the agreement
                        // GUID that the share info is requested for.
                        getHousingListingShare(getMyActivity(),item.getHousingSaleEntrustAgreementGUID(),finalLabel);
                    }
                });
                // Non-positive prices are shown as a plain 0.
                if(item.getTotalPrice() >0){
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // Converts to units of ten thousand with two decimals. For example, 1250000
                    // becomes 1250000/10000.0 = 125.0, formatted as "125.00".
                    String p = decimalFormat.format(item.getTotalPrice()/10000.0);
                    SpannableString price = new SpannableString("总价：" + p + " 万元");
                    // The prefix "总价：" is 3 characters, so the span from 3 to 3 + p.length()
                    // colours just the number. For "125.00" that is indexes 3 to 9.
                    price.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, p.length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_price, price);
                }else{
                    // Same layout as above with the number replaced by "0". The span covers index
                    // 3 to 4.
                    SpannableString price = new SpannableString("总价：" + "0" + " 万元");
                    price.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, "0".length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_price, price);
                }
                // Without a verification, the area is shown as 0.
                if(item.getVerification() != null){
                    if(item.getVerification().getDealArea().length() > 0){
                        String p = item.getVerification().getDealArea();
                        SpannableString area = new SpannableString("面积：" + p + " 平");
                        // Colours only the area text, using the same 3-character prefix offset as
                        // the price.
                        area.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, p.length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.setText(R.id.tv_area, area);
                    }else{
                        SpannableString area = new SpannableString("面积：" + "0" + " 平");
                        area.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, "0".length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.setText(R.id.tv_area, area);
                    }
                }else{
                    SpannableString area = new SpannableString("面积：" + "0" + " 平");
                    area.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, "0".length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_area, area);
                }
                // Reads the creation date in ISO form, year-month-day then T and the time, and
                // shows only year/month/day.
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                java.text.SimpleDateFormat sdf = new  java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    viewHolder.setText(R.id.tv_time, df.format(sdf.parse(item.getCreateDate())));
                } catch (ParseException e) {
                    // On a value that does not match the input pattern, the stack trace is printed
                    // and the date text is left unchanged.
                    e.printStackTrace();
                }
                // A null image list and an empty one both hide the strip. Only a non-empty list
                // builds image views.
                if (item.getImages() == null) {
                    viewHolder.setVisible(R.id.ll_Image, false);
                } else if (item.getImages().size() > 0) {
                    viewHolder.setVisible(R.id.ll_Image, true);
                    LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.ll_Image);
                    // Clears the strip first, so binding the row again does not add images on top
                    // of those from an earlier bind.
                    linearLayout.removeAllViews();
                    int pos = 0;
                    for (final FileAccessToken fileAccessToken : item.getImages()) {
                        final ImageView imageView = new ImageView(getMyActivity());
                        // Each thumbnail is 360 by 280 pixels, with a 16dp left margin.
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(360, 280);
                        p.setMargins(DensityUtil.dip2px(getContext(), 16), 0, 0, 0);
                        linearLayout.addView(imageView, p);
                        // Glide loads at the same 360x280 size, center-cropped, with a placeholder
                        // while loading, and caches on disk under the ALL strategy.
                        Glide.with(getMyActivity()).load(fileAccessToken.getHttpsUrl()).override(360, 280).centerCrop()
                                .placeholder(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                        // Records this image's index for the click handler. For example, the third
                        // image opens the viewer at position 2.
                        final int finalPos = pos;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getMyActivity(), ImageViewActivity.class);
                                Bundle bundle = new Bundle();
                                // Passes the whole image list, cast to Serializable, so the viewer
                                // can page through every image of the agreement.
                                bundle.putSerializable("image", (Serializable) item.getImages());
                                bundle.putString("HousingSaleEntrustAgreementGUID", item.getHousingSaleEntrustAgreementGUID());
                                bundle.putInt("selected_image_position", finalPos);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // Advances the index that the next image's click will open at.
                        pos ++;
                    }
                } else {
                    viewHolder.setVisible(R.id.ll_Image, false);
                }
                viewHolder.setOnClickListener(R.id.ll_Main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only validity 1 opens the edit screen. Any other value shows the
                        // agreement's invalidity reason in a toast instead.
                        if(item.getValidity()!=1){
                            TShow.showLong(getMyActivity(),item.getInvalidityReason());
                        }else{
                            Intent intent = new Intent(getMyActivity(), HousingListingInfoEditActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("housingSaleEntrustAgreementGUID", item.getHousingSaleEntrustAgreementGUID());
                            bundle.putString("districtGUID",item.getDistrictGUID());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        listView.setAdapter(commonAdapter);


    }

    /**
     * Builds the adapter if none exists yet. Otherwise it tells the existing adapter that its rows
     * changed, without replacing it.
     */
    private void ChangeList() {
        if (commonAdapter == null) {
            initListView();
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void DelPhoto(final Activity context, final String housingSaleEntrustAgreementGUID ,final String fileGUIDs) {
        String urlString =  "https://api.example:1677/api/v1.0/housing/entrust_agreement/gallery/photo/del?housingSaleEntrustAgreementGUID="+housingSaleEntrustAgreementGUID+"&fileGUIDs="+fileGUIDs;
        HashMap<String, String> params = new HashMap<>();
        getMyActivity().getHttpUtil().post(urlString, params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String content) {
                APIResult<Integer> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<Integer>>() {
                }.getType());
                String msg = getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog,
                                                        @NonNull DialogAction dialogAction) {

                                    }
                                })
                                .show();

                    }
                } else {
                    if (result != null) {
                        TShow.showLong(context,"删除成功");
                        // 刷新页面
                        GetHouseListing(getMyActivity());
                    } else {
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog,
                                                        @NonNull DialogAction dialogAction) {

                                    }
                                })
                                .show();

                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                TShow.showLong(context,errorMsg);

            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                getMyActivity().hideDialog(context);
            }

            @Override
            public void onStart() {
                getMyActivity().showDialog(context, "正在删除中，请稍候…");
            }
        });

    }
    /**
     * Pull-to-refresh from SmoothListView. It reloads the first page and then rebuilds the header
     * through GetHouseRefesh.
     */
    @Override
    public void onRefresh() {
        GetHouseListingRefesh(getMyActivity());
    }

    /**
     * Scroll-to-bottom from SmoothListView. It requests the page after the current cursor and
     * appends it to the list.
     */
    @Override
    public void onLoadMore() {
        GetHouseListingLoadMore(getMyActivity());
    }
}
