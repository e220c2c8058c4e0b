/*
 * Builds a title bar entirely in code, with every part sized to 48dp. A full-width title area is
 * added first, then a square logo on the left and a right-aligned horizontal area; children added
 * later draw above the title area. The logo is hidden until setLogo shows it and, by default,
 * finishes the host Activity when tapped. Screens reach the parts through the getters and add
 * extra views on the right.
 */
package com.brivalin.cloudhouse.base.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivalin.cloudhouse.utils.DensityUtil;

/**
 * 标题栏：左侧图标（默认点击关闭界面）、标题文字、右侧视图区
 */
public class mTitleBar extends RelativeLayout {
    private final ImageView logoView;
    private final LinearLayout titleTextLayout;
    private final TextView titleTextView;
    private final LinearLayout rightLayout;

    public mTitleBar(final Context context) {
        super(context);
        // A generated unique id lets sibling views in a relative layout place themselves against
        // the bar.
        setId(View.generateViewId());
        // Pixel height of the bar, e.g. 48dp at density 3 gives 144 px; reused for the logo size
        // and the title padding.
        int height = DensityUtil.dip2px(context, 48);
        setMinimumHeight(height);

        titleTextLayout = new LinearLayout(context);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        // the text fills the bar's height, so the layout's gravity (set by screens) places it across only
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextLayout.addView(titleTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTextLayout.setGravity(Gravity.CENTER);
        // clear of the logo on the left and of the right-hand views
        titleTextLayout.setPadding(height, 0, height, 0);
        // The title area is exactly the bar's height and spans its full width.
        addView(titleTextLayout, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        logoView.setVisibility(View.GONE);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the context is an Activity; with any other context the tap
                // does nothing until setLogoOnClickListener replaces this listener.
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        // A square of the bar's height, matching the left padding of the title area.
        LayoutParams logoParams = new LayoutParams(height, height);
        logoParams.addRule(ALIGN_PARENT_LEFT);
        addView(logoView, logoParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Width follows its contents; views are added with default horizontal LinearLayout params.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public LinearLayout getTitleTextLayout() {
        return titleTextLayout;
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        // Setting a logo is what makes the hidden logo view appear.
        logoView.setVisibility(View.VISIBLE);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoOnClickListener(OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }
}
