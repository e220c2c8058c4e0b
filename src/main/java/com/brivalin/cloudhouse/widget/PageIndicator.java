package com.brivalin.cloudhouse.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a pager's page as text. With the FRACTION type it reads "current/total", e.g. 2/5; the
 * total is the adapter's count, read again by UpDateCount after the caller removed a page.
 */
public class PageIndicator extends TextView {

    public enum IndicatorType {
        FRACTION
    }

    private ViewPager viewPager;
    private IndicatorType indicatorType;
    private int current;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the pager's page changes; added beside the pager's other listeners. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Reads the current page now, since the listener only reports later changes.
        current = viewPager.getCurrentItem();
        // Each call adds another listener, and earlier ones stay attached.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                show();
            }
        });
        show();
    }

    public void setIndicatorType(IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
        show();
    }

    public void UpDateCount() {
        show();
    }

    /**
     * current is zero-based: page 1 of 5 shows 2/5. Removing the last of 5 pages while it is shown
     * leaves current 4 and count 4, which shows 4/4.
     */
    private void show() {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Shows empty text when there is no pager, no adapter or no pages, or when the type is not
        // FRACTION.
        if (indicatorType != IndicatorType.FRACTION || count == 0) {
            setText("");
            return;
        }
        // The page on screen may be the one just removed from the end; the pager then moves back
        // to the new last page.
        setText((Math.min(current, count - 1) + 1) + "/" + count);
    }
}
