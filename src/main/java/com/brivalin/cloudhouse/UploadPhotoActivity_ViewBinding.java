/*
 * Fills UploadPhotoActivity's photo grid and empty-state layout fields from its window, and sends
 * clicks on the btn_Sumbit view to onViewClicked. unbind sets the fields to null, detaches the
 * listener and throws if it is called again.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of UploadPhotoActivity by id and wires the add button; unbind clears them again.
 */
public class UploadPhotoActivity_ViewBinding implements Unbinder {
  private UploadPhotoActivity target;

  /**
   * The clicked view is kept only here, since the activity has no field for it, so that unbind can
   * detach its listener.
   */
  private View btnSumbitView;

  @UiThread
  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if photo_wall is missing or is not a GridView; the next lookup requires a
    // LinearLayout in the same way.
    target.photowall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photowall'", GridView.class);
    target.llnoPhoto = Utils.findRequiredViewAsType(source, R.id.ll_no_Photo, "field 'llnoPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_Sumbit, "method 'onViewClicked'");
    btnSumbitView = view;
    // Debounced: a second click that arrives before the listener re-enables itself is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photowall = null;
    target.llnoPhoto = null;

    // Without this, the button would keep calling the activity after unbind.
    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
