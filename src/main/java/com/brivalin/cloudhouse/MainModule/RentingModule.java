/*
 * Defines a module tile with the same fixed label as name and description, its icon, shape 0 and
 * NoPermissionActivity as the screen to open.
 */
package com.brivalin.cloudhouse.MainModule;

import android.app.Activity;

import com.brivalin.cloudhouse.NoPermissionActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.auth.AuthorizedUser;

public class RentingModule extends ModuleBase {
    @Override
    public int getShape() {
        return 0;
    }

    @Override
    public String getName() {
        return "租房委托";
    }

    @Override
    public String getDescription() {
        return "租房委托";
    }

    @Override
    public boolean isSuperscript() {
        return false;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_zufangwt;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return NoPermissionActivity.class;
    }

    /**
     * False for every user, so initialize keeps this module locked and goToActivity only toasts.
     */
    @Override
    protected boolean isOwned(AuthorizedUser user) {
        return false;
    }

    @Override
    public int ClickMode() {
        return 0;
    }

    @Override
    public void OnMyClick(Activity context) {

    }
}
