/*
 * Button subclass that adds nothing; its three constructors pass straight to Button, so it can be
 * built in code or inflated from XML.
 */
package com.brivalin.cloudhouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 应用统一样式的按钮（背景见布局）
 */
public class ButtonBgUi extends Button {
    public ButtonBgUi(Context context) {
        super(context);
    }

    public ButtonBgUi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonBgUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
