/*
 * Butter Knife binding that sets HeaderOperationView's one FixedGridView field from a source view
 * by id and nulls it on unbind.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.R;

public class HeaderOperationView_ViewBinding implements Unbinder {
  private HeaderOperationView target;

  @UiThread
  public HeaderOperationView_ViewBinding(HeaderOperationView target, View source) {
    this.target = target;

    target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", FixedGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderOperationView target = this.target;
    // Once target is null, a repeat unbind throws IllegalStateException instead of touching the
    // view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvOperation = null;
  }
}
