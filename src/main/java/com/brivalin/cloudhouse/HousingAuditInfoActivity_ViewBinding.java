/*
 * Connects each view field of HousingAuditInfoActivity, including both list views, to its view by
 * id. The constructor looks up every required view under a root view, checks its type and assigns
 * it. unbind clears the target and sets each field to null. It can run only once, because a second
 * call throws IllegalStateException.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

public class HousingAuditInfoActivity_ViewBinding implements Unbinder {
  private HousingAuditInfoActivity target;

  @UiThread
  public HousingAuditInfoActivity_ViewBinding(HousingAuditInfoActivity target) {
    // Uses the window's decor view as the root, so every view of the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousingAuditInfoActivity_ViewBinding(HousingAuditInfoActivity target, View source) {
    this.target = target;

    // Throws if a required id is missing or has another view type. The quoted field name appears
    // in that error message.
    target.btn_Sumbit = Utils.findRequiredViewAsType(source, R.id.btn_Sumbit, "field 'btn_Sumbit'", ButtonBgUi.class);
    target.tv_Trade_Area = Utils.findRequiredViewAsType(source, R.id.tv_Trade_Area, "field 'tv_Trade_Area'", TextView.class);
    target.tv_Area = Utils.findRequiredViewAsType(source, R.id.tv_Area, "field 'tv_Area'", TextView.class);
    target.tv_Located = Utils.findRequiredViewAsType(source, R.id.tv_Located, "field 'tv_Located'", TextView.class);
    target.list_Unit = Utils.findRequiredViewAsType(source, R.id.list_Unit, "field 'list_Unit'", ListView.class);
    target.list_Right = Utils.findRequiredViewAsType(source, R.id.list_Right, "field 'list_Right'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousingAuditInfoActivity target = this.target;
    // The target is cleared first, so a repeat call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Sumbit = null;
    target.tv_Trade_Area = null;
    target.tv_Area = null;
    target.tv_Located = null;
    target.list_Unit = null;
    target.list_Right = null;
  }
}
