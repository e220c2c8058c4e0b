/*
 * Binds the one ListView of VerificationHouseListActivity into listHouses and clears it in
 * unbind(). The lookup throws if the layout lacks list_Houses, and a second unbind() throws
 * IllegalStateException.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VerificationHouseListActivity_ViewBinding implements Unbinder {
  private VerificationHouseListActivity target;

  @UiThread
  public VerificationHouseListActivity_ViewBinding(VerificationHouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationHouseListActivity_ViewBinding(VerificationHouseListActivity target,
      View source) {
    this.target = target;

    target.listHouses = Utils.findRequiredViewAsType(source, R.id.list_Houses, "field 'listHouses'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationHouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, listHouses is null and must not be used.
    target.listHouses = null;
  }
}
