/*
 * Runs a keyword search over sale entrust agreements and lists the matches. onCreate reads the
 * keyword from the launching intent's "Key" extra, and onPrepared and onReloading both pass it to
 * GetHouseListing, which asks the list endpoint for agreements of type "3". A non-empty result is
 * stored in MyEntrustAgreements and shown through a new CommonAdapter whose convert fills each
 * row's label, price, area, date and image strip; an error or an empty result shows the base
 * activity's error or empty view instead. Each row's share button calls getHousingListingShare,
 * which loads share info and a thumbnail, then opens a WeChat and WeChat Moments share panel whose
 * outcome is reported through shareListener.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.EntrustAgreement;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.bean.HousingListToShareInfo;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;
    /**
     * Search keyword taken from the intent. It is sent with each list request and quoted in the
     * empty-view message.
     */
    String Key;
    /**
     * Rows the adapter is built over. The field is replaced only when a response holds at least
     * one agreement.
     */
    private List<EntrustAgreement> MyEntrustAgreements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Intent it = getIntent();
        // Callers must supply an extras bundle with a "Key" string, because getExtras() is
        // dereferenced without a null check.
        Key = it.getExtras().getString("Key");
        getTitleBar().setTitleText("关键字：" + Key);
    }

    /**
     * The context is used only to clear authorization in onAuthorizationFailed. Results go to the
     * activity's list, empty view or error view.
     */
    private void GetHouseListing(final Activity context, String key) {
        String urlString = "https://service.example:1677/api/v1.0/housing/entrust_agreement/list";
        //参数
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("entrustAgreementType", "3");
        parameter.put("keyword", key);
        getHttpUtil().get(urlString, parameter, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String contents) {
                Type type = new TypeToken<APIResult<List<EntrustAgreement>>>() {
                }.getType();
                APIResult<List<EntrustAgreement>> apiResult = JsonConverter.convertAPIResult(contents, type);
                String errorMsg = getAPIResultMessage(apiResult);

                // A non-empty server message means failure. "AUTHORIZE_ERROR" gets no error view
                // here; any other message replaces the content with that message.
                if (errorMsg != null && errorMsg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(errorMsg)) {
                        showErrorView(errorMsg);
                    }
                } else if (apiResult != null) {
                    // When no error message is present, the data list must be non-null. A
                    // non-empty list replaces MyEntrustAgreements and rebuilds the adapter. An
                    // empty list shows the keyword in the empty view.
                    if(apiResult.getData().size() > 0) {
                        MyEntrustAgreements = apiResult.getData();
                        initListView();
                    }
                    else
                    {
                        showEmptyView("暂无查到关于\"" + Key + "\"的内容");
                    }
                } else {
                    // A null apiResult here means the response text could not be converted to the
                    // expected type.
                    showErrorView(getString(R.string.Error_Json_Convert_Failed));
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Not marked @Override. It clears the stored authorization through the activity passed
            // to GetHouseListing.
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }
        });
    }

    /**
     * Each call builds a fresh adapter over the current MyEntrustAgreements and sets it on the
     * list, so earlier rows are dropped rather than merged.
     */
    private void initListView() {
        CommonAdapter<EntrustAgreement> commonAdapter = new CommonAdapter<EntrustAgreement>(this, R.layout.listitem_mylist_houselisting, MyEntrustAgreements) {
            @Override
            protected void convert(mViewHolder viewHolder, final EntrustAgreement item, int position) {
                // The label joins the deal location and the obligee name with a full-width comma,
                // so "A" and "B" give "A，B". Either one is used alone when the other is missing,
                // and the agreement's own located value is used when both are missing.
                String LableString = "";
                if(item.getVerification() != null && item.getVerification().getDealLocated() != null)
                {
                    LableString = LableString + item.getVerification().getDealLocated();
                }
                if(item.getEntrustObligee() != null && item.getEntrustObligee().getObligeeName() != null)
                {
                    if(LableString.length() > 0) {
                        LableString = LableString + "，" + item.getEntrustObligee().getObligeeName();
                    }
                    else{
                        LableString = LableString + item.getEntrustObligee().getObligeeName();
                    }
                }
                if(LableString.length() == 0)
                {
                    LableString = item.getLocated();
                }
                viewHolder.setText(R.id.tv_lable, LableString);
                // A final copy lets the share listener send the same label this row displays.
                final String finalString = LableString;
                viewHolder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getHousingListingShare(SearchActivity.this, item.getHousingSaleEntrustAgreementGUID(), finalString);
                    }
                });
                // Only a positive total price is formatted. Zero or a negative price falls to the
                // else branch.
                if (item.getTotalPrice() > 0) {
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    // Converts the total price to units of ten thousand and formats it with two
                    // decimals. 1,250,000 gives "125.00", shown as "总价：125.00 万元".
                    String dd = fnum.format(item.getTotalPrice() / 10000.0);
                    SpannableString spannableString = new SpannableString("总价：" + dd + " 万元");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    // The span starts at index 3, just after the three-character prefix "总价：", and
                    // covers the number. For "125.00" it colours indices 3 to 8 red, leaving " 万元"
                    // in the default colour.
                    spannableString.setSpan(colorSpan, 3, 3 + dd.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_price, spannableString);
                } else {
                    // The fallback shows "0 万元" with only the "0" in red, using the same offsets
                    // as the priced case.
                    SpannableString spannableString = new SpannableString("总价：" + "0 万元");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    spannableString.setSpan(colorSpan, 3, 3 + "0".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_price, spannableString);
                }
                // The area is shown as the raw deal-area string, without parsing. A missing
                // verification, or a null or empty area, shows "0 平" instead.
                if(item.getVerification() != null && item.getVerification().getDealArea() != null && item.getVerification().getDealArea().length() > 0) {
                    String area =  item.getVerification().getDealArea();
                    SpannableString spannableString = new SpannableString("面积：" + area + " 平");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    // As with the price, the offset 3 skips the prefix "面积：", so only the area
                    // value is coloured.
                    spannableString.setSpan(colorSpan, 3, 3 + area.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_area, spannableString);
                }
                else
                {
                    SpannableString spannableString = new SpannableString("面积：" + "0 平");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    spannableString.setSpan(colorSpan, 3, 3 + "0".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.setText(R.id.tv_area, spannableString);
                }

                // The creation date is read in the form yyyy-MM-dd'T'HH:mm:ss and shown as
                // yyyy/MM/dd. If parsing fails, only the stack trace is printed and tv_time is not
                // set for this row.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat json = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = null;
                try {
                    date = json.parse(item.getCreateDate());
                    viewHolder.setText(R.id.tv_time, formatter.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 显示图片的配置
                if (item.getImages() != null && item.getImages().size() > 0) {
                    //查询返回多张图片
                    viewHolder.setVisible(R.id.ll_Image, true);

                    LinearLayout line = (LinearLayout) viewHolder.getView(R.id.ll_Image);
                    // The strip is emptied before adding images, so views added in an earlier bind
                    // of this layout do not pile up.
                    line.removeAllViews();
                    int imagepos = 0;
                    for (FileAccessToken f: item.getImages()) {
                        ImageView  imageview =new ImageView(SearchActivity.this);
                        // Each image is 360 by 280 pixels, matching the Glide override below. Only
                        // the 16 left margin is converted from dp.
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(360, 280);
                        lineParams.setMargins(DensityUtil.dip2px(SearchActivity.this, 16), 0 ,0 ,0);
                        line.addView(imageview,lineParams);
                        // Glide loads each image from its HTTPS URL, centre-cropped, with the
                        // default image as a placeholder, and caches it on disk.
                        Glide.with(SearchActivity.this)
                                .load(f.getHttpsUrl())
                                .override(360,280)
                                .centerCrop()
                                .placeholder(R.drawable.ic_default_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageview);
                        // The position within item.getImages() is copied into a final variable so
                        // the viewer can open at the tapped image. Example: tapping the third
                        // image sends 2.
                        final int finalImagepos = imagepos;
                        imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SearchActivity.this, ImageViewActivity.class);
                                Bundle bundle = new Bundle();
                                // The image list is passed whole, cast to Serializable, together
                                // with the agreement GUID and the selected position.
                                bundle.putSerializable("image", (Serializable) item.getImages());
                                bundle.putString("HousingSaleEntrustAgreementGUID", item.getHousingSaleEntrustAgreementGUID());
                                bundle.putInt("selected_image_position", finalImagepos);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // The position is advanced after each image so it stays aligned with the
                        // list order.
                        imagepos = imagepos + 1;
                    }
                }
                else
                {
                    //没有照片
                    viewHolder.setVisible(R.id.ll_Image,false);
                }

                viewHolder.setOnClickListener(R.id.ll_Main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only validity 1 opens the edit screen. Any other value shows the
                        // agreement's invalidity reason as a long toast.
                        if (item.getValidity() != 1) {
                            TShow.showLong(SearchActivity.this, item.getInvalidityReason());
                        } else {
                            Intent intent = new Intent(SearchActivity.this, HousingListingInfoEditActivity.class);
                            Bundle bundle = new Bundle();
                            // The edit screen receives the agreement GUID and the district GUID
                            // under these exact keys.
                            bundle.putString("housingSaleEntrustAgreementGUID", item.getHousingSaleEntrustAgreementGUID());
                            bundle.putString("districtGUID",item.getDistrictGUID());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }


        };
        list.setAdapter(commonAdapter);
    }

    //标题栏
    private void initMenu() {
        // Sets the back logo and adds the refresh view to the title bar. That view is set
        // invisible and its click handler is empty, so no refresh control is usable.
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        mActionBarMenu.setVisibility(View.INVISIBLE);
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    @Override
    protected void onPrepared() {
        initMenu();
        // The menu is set up first, then the list is loaded with the keyword read in onCreate.
        // onReloading repeats the same request.
        GetHouseListing(this,Key);
    }

    @Override
    protected void onReloading() {
        GetHouseListing(this,Key);
    }

    /**
     * Fetches share info for one agreement and loads its image before opening the share panel. The
     * located argument is not used in the request. A progress dialog is shown from onStart to
     * onFinish.
     */
    public void getHousingListingShare(final Activity context, String HousingSaleEntrustAgreementGUID, String located) {
        String urlString = "https://service.example:1677/api/v1.0/share/housinglisting/get_share_info";
        //参数
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("housingSaleEntrustAgreementGUID", HousingSaleEntrustAgreementGUID);
        getHttpUtil().get(urlString, parameter, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String contents) {
                Type type = new TypeToken<APIResult<HousingListToShareInfo>>() {
                }.getType();
                APIResult<HousingListToShareInfo> apiResult = JsonConverter.convertAPIResult(contents, type);
                String errorMsg = getAPIResultMessage(apiResult);

                // This error handling matches GetHouseListing: "AUTHORIZE_ERROR" is not shown, and
                // other messages go to the error view.
                if (errorMsg != null && errorMsg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(errorMsg)) {
                        showErrorView(errorMsg);
                    }
                } else if (apiResult.getData() != null) {
                    final HousingListToShareInfo h = apiResult.getData();
                    Glide.with(context)
                            .load(h.getImageUrl())
                            .asBitmap()
                            .error(R.mipmap.default_logo)
                            .into(new SimpleTarget<Bitmap>(96, 96) {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // A missing or failed image still opens the panel.
                                    onResourceReady(null, null);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The listing's image is the thumbnail, the default logo when it did not load.
                                    final UMImage image = resource != null ? new UMImage(context, resource) : new UMImage(context, R.mipmap.default_logo);
                                    // The shared item is a web link built from the server's
                                    // redirect URL, title and description, with the thumbnail
                                    // attached.
                                    UMWeb web =new UMWeb(h.getRedirectUrl());//连接地址
                                    web.setTitle(h.getTitle());//标题
                                    web.setThumb(image);  //缩略图
                                    web.setDescription(h.getDescription());//描述
                                    // The panel is limited to WeChat and WeChat Moments.
                                    // shareListener reports the result.
                                    new ShareAction(context)
                                            .withMedia(web)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener)
                                            .open();

                                }
                            });
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On a transport failure the user sees only a fixed failure toast, not the error
                // text.
                TShow.showLong(context, "分享失败");
            }

            @Override
            public void onStart() {

                // The dialog is shown with false as its third argument and is hidden again in
                // onFinish.
                showDialog(context, "正在获取中，请稍候...", false);
            }

            @Override
            public void onFinish() {
                hideDialog(context);
            }

            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }
        });

    }

    /**
     * Turns share outcomes into long toasts. onStart does nothing, and success, failure and cancel
     * each get their own message.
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
            TShow.showLong(SearchActivity.this, "分享成功");
        }
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended directly after the failure text.
            TShow.showLong(SearchActivity.this, "分享失败" + t.getMessage());
        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TShow.showLong(SearchActivity.this, "分享取消");
        }
    };
}
