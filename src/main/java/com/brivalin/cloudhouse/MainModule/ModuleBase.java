/*
 * Base for module tiles: subclasses supply display data and an ownership check, and the base keeps
 * one lock flag that decides whether goToActivity starts the module's activity or shows a toast.
 * Call initialize with the current user before goToActivity, otherwise the flag keeps its default
 * false and the module opens.
 */
package com.brivalin.cloudhouse.MainModule;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brivalin.cloudhouse.base.auth.AuthorizedUser;

public abstract class ModuleBase {
    private boolean isLocked;

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Recomputes the lock from isOwned, overwriting any earlier setLocked value.
     */
    public void initialize(AuthorizedUser user) {
        isLocked = !isOwned(user);
    }

    /**
     * The lock is checked before the activity class, so a locked module gets the permission toast
     * even when it has no entry screen; only unlocked modules with a null class see the
     * missing-entry toast.
     */
    public void goToActivity(Activity context) {
        if (!isLocked()) {
            if (getActivityClass() == null)
            {
                Toast.makeText(context, "错误：未指定模块入口", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(context, getActivityClass());
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "抱歉：您没有访问此模块的权限", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract int getShape();

    public abstract String getName();

    public abstract String getDescription();

    public abstract boolean isSuperscript();

    public abstract int getIcon();

    public abstract Class<? extends Activity> getActivityClass();

    protected abstract boolean isOwned(AuthorizedUser user);

    public abstract int ClickMode();

    public abstract void OnMyClick(Activity context);
}
