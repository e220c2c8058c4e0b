/*
 * Builds the activity's root in code: a white RelativeLayout with the title bar pinned to the top
 * and a content RelativeLayout placed below it, then set as the window's content. The title bar
 * starts hidden and becomes visible whenever getTitleBar is called. setMyContentView replaces
 * whatever the content area holds.
 */
package com.brivalin.cloudhouse.base;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivalin.cloudhouse.base.title.mTitleBar;

/**
 * @className：BaseLayout
 * @description：基类Activity：以代码创建标题栏和内容区域的基础布局
 */

public class BaseLayout extends AppCompatActivity {
    public RelativeLayout m_base = null;
    public LayoutInflater mInflater;
    public RelativeLayout contentLayout;
    public mTitleBar mTitleBar;
    public Application MyApplication = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for subclasses, which read it in their own onCreate after super returns.
        MyApplication = getApplication();

        mInflater = LayoutInflater.from(this);

        mTitleBar = new mTitleBar(this);

        m_base = new RelativeLayout(this);
        m_base.setBackgroundColor(Color.rgb(255, 255, 255));


        contentLayout = new RelativeLayout(this);
        contentLayout.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//Title bar lp
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        m_base.addView(mTitleBar, lp1);
        // Stays hidden until a caller asks for it through getTitleBar.
        mTitleBar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        lp2.addRule(RelativeLayout.ALIGN_LEFT, mTitleBar.getId());

        m_base.addView(contentLayout, lp2);

        // Uses the two-argument setContentView, so subclasses that override the one-argument forms
        // do not intercept the root.
        setContentView(m_base, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setMyContentView(int viewResourceId) {
        setMyContentView(mInflater.inflate(viewResourceId, null));
    }

    public void setMyContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public mTitleBar getTitleBar() {
        // Calling this getter always shows the title bar.
        mTitleBar.setVisibility(View.VISIBLE);
        return mTitleBar;
    }


    public void setTitleBarHeight(int height) {
        // Needs onCreate to have run, because the layout params come from adding the title bar to
        // m_base.
        ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
        params.height = height;
        this.mTitleBar.setLayoutParams(params);
    }
}
