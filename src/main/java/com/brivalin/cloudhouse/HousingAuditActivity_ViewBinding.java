/*
 * Connects each view field of HousingAuditActivity to its view by id. The constructor looks up
 * every required view under a root view, checks its type and assigns it to the field. unbind
 * reverses this by clearing the target and setting every field to null. It can run only once,
 * because a second call finds the target gone and throws IllegalStateException.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

public class HousingAuditActivity_ViewBinding implements Unbinder {
  private HousingAuditActivity target;

  @UiThread
  public HousingAuditActivity_ViewBinding(HousingAuditActivity target) {
    // With no root given, lookups start at the window's decor view, which contains the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousingAuditActivity_ViewBinding(HousingAuditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.btn_Sumbit = Utils.findRequiredViewAsType(source, R.id.btn_Sumbit, "field 'btn_Sumbit'", ButtonBgUi.class);
    target.ll_Area = Utils.findRequiredViewAsType(source, R.id.ll_Area, "field 'll_Area'", LinearLayout.class);
    target.tv_area_text = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'tv_area_text'", TextView.class);
    target.et_obligeeName = Utils.findRequiredViewAsType(source, R.id.et_obligeeName, "field 'et_obligeeName'", EditText.class);
    target.et_buildArea = Utils.findRequiredViewAsType(source, R.id.et_buildArea, "field 'et_buildArea'", EditText.class);
    target.et_PropertyRightCertificateNo = Utils.findRequiredViewAsType(source, R.id.et_PropertyRightCertificateNo, "field 'et_PropertyRightCertificateNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousingAuditActivity target = this.target;
    // Guards against a second unbind. The target is cleared first, so a repeat call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Sumbit = null;
    target.ll_Area = null;
    target.tv_area_text = null;
    target.et_obligeeName = null;
    target.et_buildArea = null;
    target.et_PropertyRightCertificateNo = null;
  }
}
