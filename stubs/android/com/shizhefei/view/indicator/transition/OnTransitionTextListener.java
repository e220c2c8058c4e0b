// Stand-in for shizhefei's OnTransitionTextListener: colours each tab's text by whether it is selected.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public void onTransition(View tabItemView, boolean selected) {
        if (tabItemView instanceof TextView) {
            ((TextView) tabItemView).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
