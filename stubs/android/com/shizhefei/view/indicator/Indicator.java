// Stand-in for shizhefei's Indicator (com.shizhefei.view.indicator): the tab strip's listener types.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    interface OnIndicatorItemClickListener {
        /** Told of a tapped tab before it is selected; returning true keeps the tab from being selected. */
        boolean onItemClick(View clickItemView, int position);
    }
}
