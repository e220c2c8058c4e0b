/*
 * Fills ImageViewActivity's pager and page indicator fields from the window's views when it is
 * constructed, and empties them again in unbind, which may run only once.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.PageIndicator;
import com.brivalin.cloudhouse.widget.ViewPagerFixed;

/**
 * Binds the pager and the page indicator of ImageViewActivity by id; unbind clears them again.
 */
public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // Views are looked up in the decor view, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ViewPagerFixed; the indicator lookup below
    // checks for PageIndicator the same way.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
