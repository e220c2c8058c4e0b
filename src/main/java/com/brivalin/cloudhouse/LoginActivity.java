/*
 * Hosts the account login screen: onCreate sets the layout and adds an AccountFragment, and two
 * helpers return the app object and the installed version name.
 */
package com.brivalin.cloudhouse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivalin.cloudhouse.base.AppInstance;
import com.brivalin.cloudhouse.fragment_login.AccountFragment;

/**
 * 登录界面：承载帐号密码登录的AccountFragment（不继承BaseActivity，以免自身再检查授权）
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_login, new AccountFragment())
                    .commit();
        }
    }

    public AppInstance getmApplication() {
        return (AppInstance) getApplication();
    }

    /**
     * Returns the empty string when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
