/*
 * Binds QuestionActivity's main container and submit button from its window when it is
 * constructed, and sets both to null in unbind. No click handler is wired here, so any submit
 * action must come from the activity itself.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

/**
 * Binds and clears the views of QuestionActivity by id.
 */
public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // The content view must already be set, because the required lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    target.ll_Main = Utils.findRequiredViewAsType(source, R.id.ll_Main, "field 'll_Main'", LinearLayout.class);
    target.btn_Sumbit = Utils.findRequiredViewAsType(source, R.id.btn_Sumbit, "field 'btn_Sumbit'", ButtonBgUi.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_Main = null;
    target.btn_Sumbit = null;
  }
}
