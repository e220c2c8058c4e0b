/*
 * Shows a fixed notice screen with a title and a back logo; both loading hooks are empty, so the
 * screen loads nothing.
 */
package com.brivalin.cloudhouse;

import android.os.Bundle;

import com.brivalin.cloudhouse.base.BaseActivity;

/**
 * 未开放模块的提示界面：该模块暂未对当前账号开放
 */
public class NoPermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_permission);
        getTitleBar().setTitleText("提示");
        getTitleBar().setLogo(R.mipmap.ic_action_back);
    }

    @Override
    protected void onReloading() {
    }

    @Override
    protected void onPrepared() {
    }
}
