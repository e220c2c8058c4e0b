/*
 * Butter Knife binding that sets HeaderFilterView's one FilterView field from a source view and
 * clears it on unbind, throwing if unbind runs twice.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.R;

public class HeaderFilterView_ViewBinding implements Unbinder {
  private HeaderFilterView target;

  @UiThread
  public HeaderFilterView_ViewBinding(HeaderFilterView target, View source) {
    this.target = target;

    // The id must resolve to a FilterView inside source; FilterView has its own binding class for
    // its children.
    target.fakeFilterView = Utils.findRequiredViewAsType(source, R.id.fake_filterView, "field 'fakeFilterView'", FilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeFilterView = null;
  }
}
