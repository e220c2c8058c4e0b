/*
 * Defines a module tile with one label as name and description, its icon and shape 1, the only
 * shape other than 0 in this package, targeting HousingAuditActivity.
 */
package com.brivalin.cloudhouse.MainModule;

import android.app.Activity;

import com.brivalin.cloudhouse.HousingAuditActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.auth.AuthorizedUser;

public class ImmediatelyOnModule extends ModuleBase {
    @Override
    public int getShape() {
        return 1;
    }

    @Override
    public String getName() {
        return "立即挂牌";
    }

    @Override
    public String getDescription() {
        return "立即挂牌";
    }

    @Override
    public boolean isSuperscript() {
        return false;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_lijigp;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HousingAuditActivity.class;
    }

    /**
     * False for every user, so after initialize goToActivity shows the permission toast instead of
     * the audit screen unless setLocked(false) clears the lock.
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
