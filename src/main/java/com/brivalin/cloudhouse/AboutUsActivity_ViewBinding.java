// Generated code from Butter Knife. Do not modify!
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Created with an AboutUsActivity, whose two text fields it fills; unbind may run only once,
 * because a second call throws.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // This form searches the activity's whole window, so the content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not a TextView.
    target.txtVersionCode = Utils.findRequiredViewAsType(source, R.id.txtVersionCode, "field 'txtVersionCode'", TextView.class);
    target.TvDevice = Utils.findRequiredViewAsType(source, R.id.Tv_Device, "field 'TvDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // The first unbind sets target to null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersionCode = null;
    target.TvDevice = null;
  }
}
