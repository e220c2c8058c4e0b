/*
 * Binds the activity's annotated view fields to views found by ID, and clears them again on
 * unbind. The one-argument constructor searches under the window's decor view, and unbind may run
 * only once.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

public class QuestionSuccessActivity_ViewBinding implements Unbinder {
  private QuestionSuccessActivity target;

  @UiThread
  public QuestionSuccessActivity_ViewBinding(QuestionSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSuccessActivity_ViewBinding(QuestionSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the ID is absent or the
    // view is of another type.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_Located = Utils.findRequiredViewAsType(source, R.id.tv_Located, "field 'tv_Located'", TextView.class);
    target.tv_Area = Utils.findRequiredViewAsType(source, R.id.tv_Area, "field 'tv_Area'", TextView.class);
    target.tv_Right_State = Utils.findRequiredViewAsType(source, R.id.tv_Right_State, "field 'tv_Right_State'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.tv_verificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verificationCode, "field 'tv_verificationCode'", TextView.class);
    target.btn_QR_code = Utils.findRequiredViewAsType(source, R.id.btn_QR_code, "field 'btn_QR_code'", ButtonBgUi.class);
    target.btn_Sumbit = Utils.findRequiredViewAsType(source, R.id.btn_Sumbit, "field 'btn_Sumbit'", ButtonBgUi.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSuccessActivity target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.tv_user_name = null;
    target.tv_Located = null;
    target.tv_Area = null;
    target.tv_Right_State = null;
    target.tv_other = null;
    target.tv_verificationCode = null;
    target.btn_QR_code = null;
    target.btn_Sumbit = null;
  }
}
