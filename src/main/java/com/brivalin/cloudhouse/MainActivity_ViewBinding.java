package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * Binds MainActivity's annotated view fields and clears them again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up from the window's decor view, so activity_main must be set first, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.ll_fqwt = Utils.findRequiredViewAsType(source, R.id.ll_fqwt, "field 'll_fqwt'", LinearLayout.class);
    target.ll_wtgp = Utils.findRequiredViewAsType(source, R.id.ll_wtgp, "field 'll_wtgp'", LinearLayout.class);
    target.ll_dbwt = Utils.findRequiredViewAsType(source, R.id.ll_dbwt, "field 'll_dbwt'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tabmain_indicator, "field 'indicator'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tabmain_viewPager, "field 'viewPager'", SViewPager.class);
    target.rl_popup_window = Utils.findRequiredViewAsType(source, R.id.rl_popup_window, "field 'rl_popup_window'", LinearLayout.class);
    target.iv_popup_window_back = Utils.findRequiredViewAsType(source, R.id.iv_popup_window_back, "field 'iv_popup_window_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is spent even if clearing stops partway.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.ll_fqwt = null;
    target.ll_wtgp = null;
    target.ll_dbwt = null;
    target.indicator = null;
    target.viewPager = null;
    target.rl_popup_window = null;
    target.iv_popup_window_back = null;
  }
}
