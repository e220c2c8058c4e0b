/*
 * Touch moves drive a single pull state. onTouchEvent turns each downward move at the list's top
 * into header height, and the release either starts a refresh or collapses the header. The
 * refreshing and loadingMore flags hold off onRefresh and onLoadMore until the caller resets them.
 * The header's visible height is kept only in its content's layout params, so every read and write
 * goes through getHeaderVisibleHeight and setHeaderVisibleHeight.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivalin.cloudhouse.utils.DensityUtil;

/**
 * ListView with a pull-down refresh header and a load-more footer, both built here and added before
 * any header of the caller. Pulling the list down from its top past the header's height and letting
 * go calls onRefresh; tapping the footer, or a scroll that stops with the footer on screen, calls
 * onLoadMore. Each stays busy, and is not called again, until stopRefresh or stopLoadMore.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it grows the header, so a 90 px move adds 50 px. If
     * headerHeight is 120 px, a pull must pass about 216 px, and the int cast on each move can
     * lose up to 1 px more.
     */
    private static final float PULL_RATIO = 1.8f;

    private ISmoothListViewListener listener;
    private final LinearLayout headerContent;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerHint;
    /**
     * The release threshold, which is also the height the header holds while refreshing.
     */
    private final int headerHeight;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set only by moves that reshape the header, so the release can tell a pull from an ordinary
     * scroll.
     */
    private boolean pulling;
    /**
     * -1 marks no gesture in progress. A move that arrives without a down before it then starts
     * from its own position, giving a delta of 0 instead of a jump.
     */
    private float lastY = -1;

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DensityUtil.dip2px(context, 60);
        // The header row keeps its content, whose height follows the pull, at its bottom.
        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerContent.addView(texts);
        // Height 0 hides the header until a pull sets it.
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so tapping the header fires no item click.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("点击加载更多");
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // getCount counts this footer, so the row at getCount() - 1 is the footer, which
        // onScrollStateChanged relies on.
        addFooterView(footer, null, false);
        // A ListView keeps one scroll listener, so a caller setting its own would replace this one
        // and end the loading at the list's end.
        setOnScrollListener(this);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** Shows or hides the footer; hidden, it neither loads on a tap nor at the list's end. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerHint.setText("下拉刷新");
        // A refresh left the header at headerHeight, so it is collapsed fully here.
        setHeaderVisibleHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerHint.setText("点击加载更多");
    }

    public void setRefreshTime(String time) {
        headerTime.setText("上次更新：" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // With no listener nothing happens and loadingMore stays false, so a later call can still
        // start a load.
        if (loadMoreEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footerHint.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        // Reads the requested height rather than the measured one, so a value set earlier in the
        // same move is seen at once, before any layout pass.
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Clamps negative sums to 0, as when an upward move is larger than the open height.
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 here means no down has been seen since the last release.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Pulls only at the top and not while refreshing. Once the header is open, upward
            // moves also land here and shrink it.
            if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                pulling = true;
                setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / PULL_RATIO));
                headerHint.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新" : "下拉刷新");
                // Keeps the first row at the top while the header grows. Returning true stops
                // super from also scrolling the list by the same move.
                setSelection(0);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset so the next gesture starts from its own first event.
            lastY = -1;
            if (pulling) {
                pulling = false;
                // A cancel always collapses the header. Only a real release past the threshold
                // refreshes, for example a 130 px header against a 120 px threshold.
                if (action == MotionEvent.ACTION_UP && getHeaderVisibleHeight() > headerHeight) {
                    refreshing = true;
                    headerProgress.setVisibility(View.VISIBLE);
                    headerHint.setText("正在刷新…");
                    // Snaps to exactly the threshold and stays there until stopRefresh.
                    setHeaderVisibleHeight(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderVisibleHeight(0);
                }
                // The pull was the list's own gesture: the row under the finger is not clicked.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling settles with the footer as the last visible row. With 10 items plus
        // header and footer, getCount() is 12 and the footer is at position 11.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
