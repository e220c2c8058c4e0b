/*
 * Shows a popup window whose content is an inflated layout holding three text items, all sharing
 * one click listener from the caller. The constructor inflates the layout, finds the three items,
 * wires the listener if one is given, then installs the view as content and sizes the window to
 * wrap it.
 */
package com.brivalin.cloudhouse.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivalin.cloudhouse.R;

public class PopWinShare extends PopupWindow{

	private View mainView; // 这个就是自定义布局popwin_main.xml  
    private TextView tv_fqwt, tv_wtgp, tv_dbwt;  
    private Boolean hasMeasured = false; // boolean变量判断是否已经测量过  
  
    public PopWinShare(Activity context, View.OnClickListener itemsOnClick) { // 这是PopupWindow的构造函数        
        super(context);  
        // Inflating with a null parent means the root's layout attributes have no parent to act
        // on, so the window size is set below instead.
        mainView = LayoutInflater.from(context).inflate(R.layout.popwin_main, null); // 获取自定义布局文件popwin_main.xml的视图    
        // 分别获取到三个TextView的引用    
        tv_fqwt = (TextView) mainView.findViewById(R.id.tv_fqwt);  
        tv_wtgp = (TextView) mainView.findViewById(R.id.tv_wtgp);  
        tv_dbwt = (TextView) mainView.findViewById(R.id.tv_dbwt);
  
        // With a null listener the items get no click handling; the shared listener receives the
        // clicked view and can tell the items apart by its id.
        if (itemsOnClick != null) { // 如果调用构造函数时传进来了点击事件的监听器，就把它设置到对应的TextView上  
            tv_fqwt.setOnClickListener(itemsOnClick);  
            tv_wtgp.setOnClickListener(itemsOnClick);  
            tv_dbwt.setOnClickListener(itemsOnClick);  
        }  
  
        this.setContentView(mainView);  
  
        // WRAP_CONTENT in both directions lets the window take the measured size of the layout.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        // 设置透明背景  
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
    }  

}
