/*
 * Connects PhotoAddActivity's recycler view, label and submit button to its fields, and routes
 * submit clicks to onViewClicked with the clicked view. unbind reverses this and may run only
 * once.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

/**
 * Binds the views of PhotoAddActivity by id and wires the submit button; unbind clears them again.
 */
public class PhotoAddActivity_ViewBinding implements Unbinder {
  private PhotoAddActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field has been
   * cleared.
   */
  private View btnSumbitView;

  @UiThread
  public PhotoAddActivity_ViewBinding(PhotoAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoAddActivity_ViewBinding(final PhotoAddActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    // Fetched as a plain View first, so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_Sumbit, "field 'btnSumbit' and method 'onViewClicked'");
    // castView throws when the view is not a ButtonBgUi.
    target.btnSumbit = Utils.castView(view, R.id.btn_Sumbit, "field 'btnSumbit'", ButtonBgUi.class);
    btnSumbitView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLable = null;
    target.btnSumbit = null;

    // Removing the listener keeps a late click from calling into the unbound activity.
    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
