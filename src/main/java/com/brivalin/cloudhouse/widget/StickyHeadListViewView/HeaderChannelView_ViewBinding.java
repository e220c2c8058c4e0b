/*
 * Butter Knife binding for HeaderChannelView's one grid field, found in the source view by id and
 * cleared on unbind.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.R;

public class HeaderChannelView_ViewBinding implements Unbinder {
  private HeaderChannelView target;

  @UiThread
  public HeaderChannelView_ViewBinding(HeaderChannelView target, View source) {
    this.target = target;

    // The view with this id must be a FixedGridView, not just any grid, or the lookup throws.
    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChannel = null;
  }
}
