/*
 * Shows a swipeable gallery of one entrust agreement's photos and lets the user delete the photo
 * in view. onCreate reads the start position, agreement GUID and photo token list from the intent
 * extras. onPrepared then builds one SlidePageFragment per token and ties the pager to a page
 * indicator. mCurrentPosition is shared state: the pager listener updates it, and the delete menu
 * reads it to choose which photo to remove. A confirmed delete posts to the server. On success it
 * removes that entry from the fragment array and the token list, refreshes the pager, and closes
 * the screen once the list is empty.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.FileAccessToken;
import com.brivalin.cloudhouse.fragment_ImageView.SlidePageFragment;
import com.brivalin.cloudhouse.fragment_ImageView.SlidePagerAdapter;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.PageIndicator;
import com.brivalin.cloudhouse.widget.ViewPagerFixed;

import java.util.HashMap;
import java.util.List;

public class ImageViewActivity extends BaseActivity {

    /**
     * Index of the page in view. It starts from the intent extra, follows page swipes and selects
     * the photo that the menu deletes.
     */
    protected int mCurrentPosition=0;

    private SlidePagerAdapter slidePagerAdapter;
    /**
     * Pages keyed 0..n-1 in list order when init builds them; the same array is passed to the
     * adapter.
     */
    private SparseArray<Fragment> fragments = null;
    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;
    @BindView(R.id.indicator)
    PageIndicator indicator;
    /**
     * Intent extra keys. A caller must supply the agreement GUID and a Serializable List of
     * FileAccessToken under EXTRA_IMAGE, because init iterates that list.
     */
    public static final String EXTRA_HOUSING_SALE_ENTRUSTAGREEMENTGUID = "HousingSaleEntrustAgreementGUID";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE = "image";
    private List<FileAccessToken> fileAccessTokenList;
    private String HousingSaleEntrustAgreementGUID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        // Defaults to page 0 when the extra is absent, but the extras bundle itself must be
        // present.
        mCurrentPosition=getIntent().getExtras().getInt(EXTRA_SELECTED_IMAGE_POSITION,0);
        HousingSaleEntrustAgreementGUID=getIntent().getExtras().getString(EXTRA_HOUSING_SALE_ENTRUSTAGREEMENTGUID);
        // Unchecked cast: the extra must really hold a List of FileAccessToken.
        fileAccessTokenList=(List<FileAccessToken>)getIntent().getExtras().getSerializable(EXTRA_IMAGE);
        getTitleBar().setTitleText("查看照片");
    }

    @Override
    protected void onReloading() {

    }

    @Override
    protected void onPrepared() {
        // init reads fileAccessTokenList, so it depends on the extras already read in onCreate.
        init();
        initMenu();

    }


    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        // Inflated with no parent because the title bar attaches it through addRightView.
        final View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_delete, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_bin);
        mBtnList.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //弹出提示
                new MaterialDialog.Builder(ImageViewActivity.this)
                        .content("您是否要删除该照片")
                        .positiveText(R.string.Error_Agree)
                        .negativeText(R.string.cancle)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes the photo at mCurrentPosition after confirmation. The
                                // same index is passed on so that the success path removes the
                                // matching local entry.
                                DelPhoto(ImageViewActivity.this,fileAccessTokenList.get(mCurrentPosition).getFileGUID(),mCurrentPosition);
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build().show();

            }
        });
        mActionBarMenu.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated setup from stacking more than one delete button in the
        // title bar.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }




    private void init() {
        // Keys follow list order. For example, three tokens give pages 0, 1 and 2, each loading
        // its token's HTTPS URL.
        fragments = new SparseArray<>();
        int i = 0;
        for (FileAccessToken fileAccessToken:fileAccessTokenList){
            fragments.put(i++, SlidePageFragment.newInstance(fileAccessToken.getHttpsUrl()));
        }

        slidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(), fragments);
        // The adapter receives both the fragment array and the token list.
        slidePagerAdapter.addAll(fileAccessTokenList);
        viewpager.setAdapter(slidePagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the settled page matters here; the scroll callbacks are left empty.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

       // Attached after setAdapter so the indicator sees a pager that already has its pages.
       indicator.setViewPager(viewpager);
       indicator.setIndicatorType(PageIndicator.IndicatorType.FRACTION);
       // Jumps to the page the caller asked for, 0 by default.
       viewpager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Posts a delete for one file of the agreement. Both GUIDs travel as query parameters, so the
     * params map is sent empty. pos is the list index removed locally on success.
     */
    private void DelPhoto(final Activity context, String fileGUIDs, final int pos) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/housing/entrust_agreement/gallery/photo/del?housingSaleEntrustAgreementGUID="+HousingSaleEntrustAgreementGUID+"&fileGUIDs="+fileGUIDs;
        HashMap<String, String> params = new HashMap<>();

        // The callbacks show a progress dialog in onStart and hide it in onFinish.
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                APIResult<Integer> apiResult = JsonConverter.convertAPIResult(s, new TypeToken<APIResult<Integer>>() {
                }.getType());
                // A non-empty message means the server reported an error. AUTHORIZE_ERROR gets no
                // dialog here; any other message is shown with a back button.
                String errorMessage = getAPIResultMessage(apiResult);
                if (errorMessage != null && errorMessage.length() > 0){
                    if (!"AUTHORIZE_ERROR".equals(errorMessage)) {
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(errorMessage)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                })
                                .show();
                    }

                } else{
                    // An empty message with a null result means the response could not be turned
                    // into an APIResult, so a conversion-failure dialog is shown.
                    if (apiResult == null){
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                })
                                .show();
                    }else{
                        TShow.showLong(context,"删除成功");
                        // Local removal runs only when the adapter exists. It takes entry pos out
                        // of the fragment array and the token list, updates the indicator's page
                        // count, then refreshes the pager.
                        if(slidePagerAdapter!=null){
                            fragments.removeAt(pos);
                            fileAccessTokenList.remove(pos);
                            //删除一条碎片之后，需要改变页数
                            indicator.UpDateCount();

                            slidePagerAdapter.notifyDataSetChanged();
                            // Deleting the last photo leaves nothing to show, so the screen
                            // closes.
                            if(fileAccessTokenList.size()==0){
                                finish();
                            }
                            if(pos==0){
                            }
                        }
                    }

                }

            }

            @Override
            public void onReqFailed(String s) {
                // A failed request only shows the message; nothing is removed locally.
                TShow.showLong(context,s);
            }

            @Override
            public void onAuthorizationFailed(String s) {
                // An authorization failure clears the stored authorization through the application
                // object.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
                hideDialog(context);
            }

            @Override
            public void onStart() {
                showDialog(context,"正在删除中，请稍候…");
            }
        });
    }



}
