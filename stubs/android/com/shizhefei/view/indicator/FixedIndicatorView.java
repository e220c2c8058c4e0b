// Stand-in for shizhefei's FixedIndicatorView (com.shizhefei.view.indicator): a row of equal tabs, one selected.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private OnTransitionTextListener onTransitionListener;
    ViewPager viewPager;

    public FixedIndicatorView(Context context) {
        super(context);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        setCurrentItem(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /** Makes one tab per page of the adapter; a tapped tab shows its page. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(v -> {
                if (onIndicatorItemClickListener == null || !onIndicatorItemClickListener.onItemClick(tab, position)) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(getChildAt(i), i == position);
            }
        }
    }
}
