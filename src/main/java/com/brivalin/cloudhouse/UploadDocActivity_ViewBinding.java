/*
 * Fills UploadDocActivity's document list field and makes the register button call onViewClicked
 * with no arguments. unbind clears the list field and detaches the listener, and may run only
 * once.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the document list of UploadDocActivity by id and wires the register button; unbind clears
 * them again.
 */
public class UploadDocActivity_ViewBinding implements Unbinder {
  private UploadDocActivity target;

  /**
   * Holds the button only so unbind can remove its listener; the activity has no field for it.
   */
  private View btnRegisterView;

  @UiThread
  public UploadDocActivity_ViewBinding(UploadDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDocActivity_ViewBinding(final UploadDocActivity target, View source) {
    this.target = target;

    View view;
    target.listDoc = Utils.findRequiredViewAsType(source, R.id.list_Doc, "field 'listDoc'", ListView.class);
    // The button has no field, so findRequiredView is enough; it still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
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
    UploadDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDoc = null;

    // Detaching stops a click made after unbind from reaching the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
