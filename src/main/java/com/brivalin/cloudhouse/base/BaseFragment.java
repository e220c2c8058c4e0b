/*
 * Base fragment that mirrors the base activity's content and mask layers inside fragment_base,
 * placing the layout named by setLayoutResouceId in the content layer. onCreateView runs a fixed
 * order: attach the subclass view, initData with the arguments, initView, mark prepared, load,
 * then setListener. Loading goes through onLazyLoad to the subclass's setLoading, once when the
 * view is built and again each time the fragment becomes visible while its view exists. The empty
 * view's button calls onReloading, while the error view's retry repeats the load.
 */
package com.brivalin.cloudhouse.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

public abstract class BaseFragment extends Fragment {
    private AppInstance mApplication;
    protected BaseActivity mActivity;

    FrameLayout mContentLayout;

    FrameLayout mMaskLayout;

    private View mLoadingView;

    private View mEmptyView;

    private View mErrorView;

    private TextView mLoadingText;

    private TextView mEmptyText;

    private TextView mErrorText;

    private Button mEmptyReloadButton;

    private ButtonBgUi mErrorReloadButton;

    private LayoutInflater mInflater;

    private String mEmptyButtonText;

    protected View mRootView;
    /**
     * True from the end of onCreateView until onDestroyView; onVisibleToUser loads only while it
     * holds.
     */
    protected boolean mIsPrepare;
    /**
     * Last value given to setUserVisibleHint; false until that is called.
     */
    protected boolean mIsVisible;

    public AppInstance getmApplication(){
        return mApplication;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; the application is taken here, before
        // onCreateView, so getmApplication works there.
        mActivity = (BaseActivity) getActivity();
        mApplication=mActivity.getAppInstance();
    }
    protected BaseActivity getMyActivity() {
        return mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        this.mRootView = inflater.inflate(R.layout.fragment_base, container, false);// 两个FrameLayout，里面空白
        this.mContentLayout = (FrameLayout) mRootView.findViewById(R.id.x_fragment_content);
        this.mMaskLayout = (FrameLayout) mRootView.findViewById(R.id.x_fragment_mask);

        // The container is passed only for layout params, without attaching, and CreateMyView then
        // moves the view into the content layer.
        View v = inflater.inflate(setLayoutResouceId(), container, false);// 子类提供的具体布局

        CreateMyView(v);//这里做了两件事一是清空contentLayout，二是给contentLayout添加view

        // initData and initView run before mIsPrepare is set and the first load, so setLoading can
        // rely on both.
        initData(getArguments());
        initView();
        mIsPrepare = true;
        // Loads on every view creation whatever the visibility; for example, if
        // setUserVisibleHint(true) came earlier, mIsPrepare was still false, so only this call
        // loads.
        onLazyLoad();

        // Listeners are attached only after the first load has been started.
        setListener();

        return mRootView;
    }

    protected void CreateMyView(View v) {
        this.mContentLayout.removeAllViews();
        this.mContentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    protected void initData(Bundle arguments) {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No load runs against the views that are gone; onCreateView sets it again.
        mIsPrepare = false;
    }

    //====================懒加载===========================//
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        // Only becoming visible triggers a load; hiding just records the flag.
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    protected void onVisibleToUser() {
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {// 交给子类的setLoading()加载

        setLoading();
    }

    protected abstract int setLayoutResouceId();

    protected abstract void setLoading();

    protected abstract void onReloading();

    //==============================显示============================//
    //==========================加载等待===================================//
    /**
     * 显示加载等待视图
     */
    protected void showLoadingView() {
        this.showLoadingView("正在加载中，请稍候…");
    }

    /**
     * 显示加载等待视图
     *
     * @param msg
     */
    protected void showLoadingView(String msg) {
        // Skipped when the loading view is already shown, so repeat calls keep the first message.
        if (!isLoadingViewVisible()) {
            addLoadingView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addLoadingView(String msg) {
        this.clearMaskLayout();
        mLoadingView = mInflater.inflate(R.layout.base_loading, null);
        mMaskLayout.addView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingText = (TextView) mLoadingView.findViewById(R.id.x_ab_loading_text);
        mLoadingText.setText(msg);
    }

    private boolean isLoadingViewVisible() {
        return (mLoadingView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================内容===================================//
    protected void showContentView() {
        this.clearMaskLayout();
        this.mContentLayout.setVisibility(View.VISIBLE);
        this.mMaskLayout.setVisibility(View.GONE);
    }

    //==========================空数据===================================//
    protected void showEmptyView() {
        this.showEmptyView("无数据");
    }

    protected void showEmptyView(String msg) {
        if (!isEmptyViewVisible()) {
            addEmptyView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取按钮文字，如果需要修改按钮文字，一定要重写这个方法
     *
     * @return
     */
    public String getEmptyButtonText() {
        return this.mEmptyButtonText;
    }

    private void addEmptyView(String msg) {
        // Clearing first keeps one mask view and resets the other fields.
        this.clearMaskLayout();
        mEmptyView = mInflater.inflate(R.layout.base_empty, null);
        this.mMaskLayout.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.x_ab_empty_text);
        mEmptyText.setText(msg);

        mEmptyReloadButton = (Button) mEmptyView.findViewById(R.id.x_ab_empty_reload);
        // Read at inflate time, so a label must be in place before the empty view is shown.
        String txt = this.getEmptyButtonText();
        if (txt != null && txt.length() > 0)
            mEmptyReloadButton.setText(txt);

        mEmptyReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloading();//重新加载
            }
        });
    }

    private boolean isEmptyViewVisible() {
        return (mEmptyView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================异常页面===================================//
    protected void showErrorView() {
        this.showErrorView("无法获取对应的数据");
    }

    protected void showErrorView(String msg) {
        if (!isErrorViewVisible()) {
            addErrorView(msg);
            this.mContentLayout.setVisibility(View.GONE);
            this.mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addErrorView(String msg) {
        this.clearMaskLayout();
        mErrorView = mInflater.inflate(R.layout.base_error, null);
        this.mMaskLayout.addView(mErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorText = (TextView) mErrorView.findViewById(R.id.x_error_text);
        mErrorText.setText(msg);
        mErrorReloadButton = (ButtonBgUi) mErrorView.findViewById(R.id.x_error_reload);
        mErrorReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the empty view, retry here calls onLazyLoad, running setLoading again
                // rather than onReloading.
                onLazyLoad();
            }
        });
    }

    private boolean isErrorViewVisible() {
        return (mErrorView != null && this.mMaskLayout.getVisibility() == View.VISIBLE);
    }

    //==========================其他===================================//
    private void clearMaskLayout() {
        // Unlike the activity's version, removal here is not wrapped in a try.
        this.mMaskLayout.removeAllViews();
        mLoadingView = null;
        mEmptyView = null;
        mErrorView = null;

        mLoadingText = null;
        mEmptyText = null;
        mErrorText = null;

        mErrorReloadButton = null;
    }

    protected <T extends View> T findViewById(int resId) {
        // Returns null before onCreateView sets mRootView; otherwise it searches the whole root,
        // both layers included, and casts the result unchecked to the caller's type.
        return (this.mRootView == null) ? null : (T) this.mRootView.findViewById(resId);
    }
}
