/*
 * Binds AreaListActivity's listArea field to the list_Area view and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaListActivity_ViewBinding implements Unbinder {
  private AreaListActivity target;

  @UiThread
  public AreaListActivity_ViewBinding(AreaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaListActivity_ViewBinding(AreaListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ListView, and names the field in the
    // message.
    target.listArea = Utils.findRequiredViewAsType(source, R.id.list_Area, "field 'listArea'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listArea = null;
  }
}
