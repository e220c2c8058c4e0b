/*
 * Butter Knife binding that assigns HeaderBannerView's banner pager, index container and banner
 * layout from a source view, and nulls them on unbind.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.R;

public class HeaderBannerView_ViewBinding implements Unbinder {
  private HeaderBannerView target;

  /**
   * Only the two-argument form exists, so the caller passes the inflated header view as source;
   * each id must be there with the given type or binding throws.
   */
  @UiThread
  public HeaderBannerView_ViewBinding(HeaderBannerView target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.vpBanner = null;
    target.llIndexContainer = null;
    target.rlBanner = null;
  }
}
