/*
 * Shows the about screen and fills a label with this app's version name. getVersionName and
 * getVersionCode both go through getPackageInfo, which asks the package manager about the app's
 * own package.
 */
package com.brivalin.cloudhouse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivalin.cloudhouse.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.txtVersionCode)
    TextView txtVersionCode;
    @BindView(R.id.Tv_Device)
    TextView TvDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getTitleBar().setTitleText("关于我们");
        ButterKnife.bind(this);
    }

    @Override
    protected void onReloading() {
    }

    @Override
    protected void onPrepared() {
        // Relies on txtVersionCode having been set by ButterKnife.bind in onCreate. With a version
        // name of 1.2, the label ends in "v1.2".
        txtVersionCode.setText("示例家园（机构版） v" + getVersionName(this));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }


    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }


    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        // Any exception during the lookup is printed and swallowed, and the method then returns
        // pi, which is still null at that point.
        try {
            PackageManager pm = context.getPackageManager();
            // GET_CONFIGURATIONS only adds configuration data to the result; versionName and
            // versionCode are filled whatever flags are passed.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}
