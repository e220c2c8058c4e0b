/*
 * Butter Knife binding that assigns the activity's listHouses field from the view tree when
 * constructed and sets it back to null on unbind.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VerificationHouseListUncompletedActivity_ViewBinding implements Unbinder {
  private VerificationHouseListUncompletedActivity target;

  @UiThread
  public VerificationHouseListUncompletedActivity_ViewBinding(
      VerificationHouseListUncompletedActivity target) {
    // Uses the window decor view as root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationHouseListUncompletedActivity_ViewBinding(
      VerificationHouseListUncompletedActivity target, View source) {
    this.target = target;

    // Throws if list_Houses is absent from the tree or is not a ListView.
    target.listHouses = Utils.findRequiredViewAsType(source, R.id.list_Houses, "field 'listHouses'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationHouseListUncompletedActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHouses = null;
  }
}
