/*
 * Binds CameraConfigurationManagerActivity's viewfinderView field to the viewfinder_view view. The
 * view is looked up under the decor view unless a source view is passed in, and the field is set
 * to null again on unbind.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.QRScan.ViewfinderView;

public class CameraConfigurationManagerActivity_ViewBinding implements Unbinder {
  private CameraConfigurationManagerActivity target;

  @UiThread
  public CameraConfigurationManagerActivity_ViewBinding(CameraConfigurationManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraConfigurationManagerActivity_ViewBinding(CameraConfigurationManagerActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a ViewfinderView, fails at bind time rather than later
    // when the field is used.
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraConfigurationManagerActivity target = this.target;
    // A second call throws, because the first call set target to null before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
  }
}
