/*
 * Shows the stored user's profile and two task totals, with entries for the about page and for
 * logging out. initData loads the stored UserInfo. initView binds its user name, owner name,
 * mobile and circle-cropped logo and wires the two click entries. setLoading then asks the server
 * for the task summary, whose totals fill two text views. Because initView reads userInfo and the
 * success callback writes into views found by initView, both depend on the earlier step having
 * run. Logging out and an authorization failure of the request both go through clearAuthorization
 * on the app instance.
 */
package com.brivalin.cloudhouse.fragment_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.AboutUsActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.AppInstance;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.UserInfo;
import com.brivalin.cloudhouse.bean.UserTaskInfo;
import com.brivalin.cloudhouse.utils.JsonConverter;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores msg and onCreate reads it back.
     */
    private static String USER_FRAGMENT = "user_fragment";
    String msg;
    ImageView Iv_logo;
    TextView tv_user_name;
    TextView tv_owner_name;
    TextView tv_moblie;
    /**
     * Set by initData from AppInstance and read by initView; it must be non-null there, since its
     * getters are called without a check.
     */
    UserInfo userInfo;

    TextView tv_totalVerificationCount;
    TextView tv_totalSaleContractCount;
    TextView tv_Exit;
    TextView tv_About_Us;

    public static UserFragment newInstance(String msg) {
        UserFragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so onCreate reads it back with getSerializable and a String
        // cast.
        bundle.putSerializable(USER_FRAGMENT, msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(USER_FRAGMENT);
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_user;
    }


    /**
     * Every setText and the logo load below dereference userInfo, so initData has to have run
     * before this.
     */
    @Override
    protected void initView() {
        super.initView();
        Iv_logo = findViewById(R.id.iv_Logo);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_owner_name = findViewById(R.id.tv_owner_name);
        tv_moblie = findViewById(R.id.tv_moblie);
        tv_totalVerificationCount = findViewById(R.id.tv_totalVerificationCount);
        tv_totalSaleContractCount = findViewById(R.id.tv_totalSaleContractCount);
        tv_Exit = findViewById(R.id.tv_Exit);
        tv_About_Us = findViewById(R.id.tv_About_Us);


        String imageUrl = userInfo.getLogo();
        tv_user_name.setText(userInfo.getUserName());
        tv_owner_name.setText(userInfo.getOwnerName());
        tv_moblie.setText(userInfo.getMobile());
        // Glide loads the logo URL into Iv_logo and crops it to a circle with a transformation
        // that takes its bitmaps from Glide's shared bitmap pool.
        Glide.with(this.getMyActivity())
                .load(imageUrl)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this.getMyActivity()).getBitmapPool()))
                .into(Iv_logo);
        tv_About_Us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about page as a new activity started from this fragment.
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
        tv_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退出
                // Asks for confirmation before logging out. The positive button is labelled cancel
                // and only dismisses, and the negative button is labelled exit and logs out.
                // Because the dialog is cancelable, back or a tap outside closes it just as cancel
                // does.
                new MaterialDialog.Builder(getContext())
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Notice)
                        .content("您是否要退出")
                        .positiveText(R.string.cancle)
                        .negativeText(R.string.exit)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Logging out consists of clearing the authorization on the app
                                // instance, with the hosting activity as context.
                                UserFragment.this.getMyActivity().getAppInstance().clearAuthorization(UserFragment.this.getMyActivity());
                            }
                        })
                        .cancelable(true)
                        .show();
            }
        });


    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Reads the stored user when the data is initialised, before initView uses it.
        userInfo = AppInstance.getUserInfo(getMyActivity());
    }

    @Override
    protected void setLoading() {
        // Requests the task summary; unlike MainFragment, this fragment shows no loading or error
        // view around the request.
        GetTaskInfo(getMyActivity());
    }

    @Override
    protected void onReloading() {

    }

    /**
     * Asks for the same task summary as MainFragment but uses only the two totals from it.
     */
    public void GetTaskInfo(final Activity context) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/user/task/summary";
        HashMap<String, String> params = new HashMap<String, String>();
        this.getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<UserTaskInfo> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<UserTaskInfo>>() {
                }.getType());

                // This local msg hides the fragment's msg field of the same name; only the API
                // message is tested here.
                String msg = UserFragment.this.getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        // Confirming this dialog closes the hosting activity.
                                        getMyActivity().finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    // A result with no data leaves the counts at their layout defaults.
                    if (result != null) {
                        // A result with no data leaves both totals as they were.
                        if (result.getData() != null) {
                            // Each count becomes text by concatenating it with an empty string.
                            // The two views come from initView, so initView must have run before
                            // the reply arrives.
                            UserFragment.this.tv_totalSaleContractCount.setText(""+result.getData().getTotalSaleContractCount());
                            UserFragment.this.tv_totalVerificationCount.setText(""+result.getData().getTotalVerificationCount());
                        }
                    } else {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request only shows a dialog with its error text; the totals keep what
                // they showed before.
                new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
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
                // An authorization failure clears the stored login through the app instance, just
                // as the exit entry does.
                UserFragment.this.getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

}
