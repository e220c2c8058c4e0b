/*
 * Connects a VerificationHouseInfoEditActivity to the views in its layout. The constructor looks
 * up each view by resource id, stores it in the matching field of the activity, and attaches a
 * click listener to the submit button; unbind() reverses all of that. Every lookup is required, so
 * binding must run after the activity's content view holding these ids is set. After unbind() the
 * activity's view fields are null and must not be touched. The only state kept here is the target
 * reference and the submit button view, and unbind() clears both.
 */
package com.brivalin.cloudhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.widget.ButtonBgUi;

public class VerificationHouseInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null while bound, and unbind() sets it to
   * null, which is how a second unbind() is detected.
   */
  private VerificationHouseInfoEditActivity target;

  /**
   * Holds the submit button so unbind() can detach its click listener.
   */
  private View btnSumbitView;

  @UiThread
  public VerificationHouseInfoEditActivity_ViewBinding(VerificationHouseInfoEditActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any ancestor of the bound views. Each required lookup throws
   * IllegalStateException naming the field when an id is absent, so a layout missing any of these
   * ids fails here rather than later with a NullPointerException.
   */
  @UiThread
  public VerificationHouseInfoEditActivity_ViewBinding(final VerificationHouseInfoEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup also casts to the declared widget type. The quoted text is used only in the
    // error message when the view is missing or has the wrong type.
    target.tv_verification_Request_Way = Utils.findRequiredViewAsType(source, R.id.tv_verification_Request_Way, "field 'tv_verification_Request_Way'", TextView.class);
    target.tv_Signing_date = Utils.findRequiredViewAsType(source, R.id.tv_Signing_date, "field 'tv_Signing_date'", TextView.class);
    target.tv_Verification_Date_Begin = Utils.findRequiredViewAsType(source, R.id.tv_Verification_Date_Begin, "field 'tv_Verification_Date_Begin'", TextView.class);
    target.tv_Verification_Date_End = Utils.findRequiredViewAsType(source, R.id.tv_Verification_Date_End, "field 'tv_Verification_Date_End'", TextView.class);
    target.tv_Verification_HousingVerification_Number = Utils.findRequiredViewAsType(source, R.id.tv_Verification_HousingVerification_Number, "field 'tv_Verification_HousingVerification_Number'", TextView.class);
    target.tv_Competent_Organization = Utils.findRequiredViewAsType(source, R.id.tv_Competent_Organization, "field 'tv_Competent_Organization'", TextView.class);
    target.tv_Administrative_Region = Utils.findRequiredViewAsType(source, R.id.tv_Administrative_Region, "field 'tv_Administrative_Region'", TextView.class);
    target.tv_Street = Utils.findRequiredViewAsType(source, R.id.tv_Street, "field 'tv_Street'", TextView.class);
    target.ll_Street = Utils.findRequiredViewAsType(source, R.id.ll_Street, "field 'll_Street'", LinearLayout.class);
    target.tv_Address = Utils.findRequiredViewAsType(source, R.id.tv_Address, "field 'tv_Address'", TextView.class);
    target.tv_Housing_Area = Utils.findRequiredViewAsType(source, R.id.tv_Housing_Area, "field 'tv_Housing_Area'", TextView.class);
    target.tv_Casing_Area = Utils.findRequiredViewAsType(source, R.id.tv_Casing_Area, "field 'tv_Casing_Area'", TextView.class);
    target.tv_Use = Utils.findRequiredViewAsType(source, R.id.tv_Use, "field 'tv_Use'", TextView.class);
    target.tv_Building_Structure = Utils.findRequiredViewAsType(source, R.id.tv_Building_Structure, "field 'tv_Building_Structure'", TextView.class);
    target.tv_Total_Layers = Utils.findRequiredViewAsType(source, R.id.tv_Total_Layers, "field 'tv_Total_Layers'", TextView.class);
    target.tv_Location_Layer = Utils.findRequiredViewAsType(source, R.id.tv_Location_Layer, "field 'tv_Location_Layer'", TextView.class);
    target.tv_Obligee_Name = Utils.findRequiredViewAsType(source, R.id.tv_Obligee_Name, "field 'tv_Obligee_Name'", TextView.class);
    target.tv_Obligee_ID_Type = Utils.findRequiredViewAsType(source, R.id.tv_Obligee_ID_Type, "field 'tv_Obligee_ID_Type'", TextView.class);
    // The obligee ID and phone are bound as EditText, the only editable inputs here; every other
    // value is a TextView and every row container is a LinearLayout.
    target.et_Obligee_ID = Utils.findRequiredViewAsType(source, R.id.et_Obligee_ID, "field 'et_Obligee_ID'", EditText.class);
    target.et_Obligee_Phone = Utils.findRequiredViewAsType(source, R.id.et_Obligee_Phone, "field 'et_Obligee_Phone'", EditText.class);
    target.ll_verification_Request_Way = Utils.findRequiredViewAsType(source, R.id.ll_verification_Request_Way, "field 'll_verification_Request_Way'", LinearLayout.class);
    target.ll_Signing_date = Utils.findRequiredViewAsType(source, R.id.ll_Signing_date, "field 'll_Signing_date'", LinearLayout.class);
    target.ll_Verification_Date_Begin = Utils.findRequiredViewAsType(source, R.id.ll_Verification_Date_Begin, "field 'll_Verification_Date_Begin'", LinearLayout.class);
    target.ll_Verification_Date_End = Utils.findRequiredViewAsType(source, R.id.ll_Verification_Date_End, "field 'll_Verification_Date_End'", LinearLayout.class);
    target.ll_Verification_HousingVerification_Number = Utils.findRequiredViewAsType(source, R.id.ll_Verification_HousingVerification_Number, "field 'll_Verification_HousingVerification_Number'", LinearLayout.class);
    target.ll_Competent_Organization = Utils.findRequiredViewAsType(source, R.id.ll_Competent_Organization, "field 'll_Competent_Organization'", LinearLayout.class);
    target.ll_Administrative_Region = Utils.findRequiredViewAsType(source, R.id.ll_Administrative_Region, "field 'll_Administrative_Region'", LinearLayout.class);
    target.ll_Address = Utils.findRequiredViewAsType(source, R.id.ll_Address, "field 'll_Address'", LinearLayout.class);
    target.ll_Housing_Area = Utils.findRequiredViewAsType(source, R.id.ll_Housing_Area, "field 'll_Housing_Area'", LinearLayout.class);
    target.ll_Casing_Area = Utils.findRequiredViewAsType(source, R.id.ll_Casing_Area, "field 'll_Casing_Area'", LinearLayout.class);
    target.ll_Use = Utils.findRequiredViewAsType(source, R.id.ll_Use, "field 'll_Use'", LinearLayout.class);
    target.ll_Building_Structure = Utils.findRequiredViewAsType(source, R.id.ll_Building_Structure, "field 'll_Building_Structure'", LinearLayout.class);
    target.ll_Total_Layers = Utils.findRequiredViewAsType(source, R.id.ll_Total_Layers, "field 'll_Total_Layers'", LinearLayout.class);
    target.ll_Location_Layer = Utils.findRequiredViewAsType(source, R.id.ll_Location_Layer, "field 'll_Location_Layer'", LinearLayout.class);
    target.ll_Obligee_Name = Utils.findRequiredViewAsType(source, R.id.ll_Obligee_Name, "field 'll_Obligee_Name'", LinearLayout.class);
    target.ll_Obligee_ID_Type = Utils.findRequiredViewAsType(source, R.id.ll_Obligee_ID_Type, "field 'll_Obligee_ID_Type'", LinearLayout.class);
    target.ll_Obligee_ID = Utils.findRequiredViewAsType(source, R.id.ll_Obligee_ID, "field 'll_Obligee_ID'", LinearLayout.class);
    target.ll_Obligee_Phone = Utils.findRequiredViewAsType(source, R.id.ll_Obligee_Phone, "field 'll_Obligee_Phone'", LinearLayout.class);
    // The submit button is first fetched as a plain View because that one view serves both the
    // field cast and the click listener, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.btn_Sumbit, "field 'btnSumbit' and method 'onViewClicked'");
    // castView throws with this description if the view is not a ButtonBgUi.
    target.btnSumbit = Utils.castView(view, R.id.btn_Sumbit, "field 'btnSumbit'", ButtonBgUi.class);
    btnSumbitView = view;
    // DebouncingOnClickListener ignores any click that arrives before the main thread has finished
    // handling the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since onViewClicked takes no arguments and only the
        // submit button is wired to it.
        target.onViewClicked();
      }
    });
  }

  /**
   * Must run on the main thread and only once. An override must call super, as CallSuper requires,
   * so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationHouseInfoEditActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the activity, even if a later
    // step throws.
    this.target = null;

    // Nulls the same set of fields the constructor filled. Any view added to the constructor needs
    // a matching line here.
    target.tv_verification_Request_Way = null;
    target.tv_Signing_date = null;
    target.tv_Verification_Date_Begin = null;
    target.tv_Verification_Date_End = null;
    target.tv_Verification_HousingVerification_Number = null;
    target.tv_Competent_Organization = null;
    target.tv_Administrative_Region = null;
    target.tv_Street = null;
    target.ll_Street = null;
    target.tv_Address = null;
    target.tv_Housing_Area = null;
    target.tv_Casing_Area = null;
    target.tv_Use = null;
    target.tv_Building_Structure = null;
    target.tv_Total_Layers = null;
    target.tv_Location_Layer = null;
    target.tv_Obligee_Name = null;
    target.tv_Obligee_ID_Type = null;
    target.et_Obligee_ID = null;
    target.et_Obligee_Phone = null;
    target.ll_verification_Request_Way = null;
    target.ll_Signing_date = null;
    target.ll_Verification_Date_Begin = null;
    target.ll_Verification_Date_End = null;
    target.ll_Verification_HousingVerification_Number = null;
    target.ll_Competent_Organization = null;
    target.ll_Administrative_Region = null;
    target.ll_Address = null;
    target.ll_Housing_Area = null;
    target.ll_Casing_Area = null;
    target.ll_Use = null;
    target.ll_Building_Structure = null;
    target.ll_Total_Layers = null;
    target.ll_Location_Layer = null;
    target.ll_Obligee_Name = null;
    target.ll_Obligee_ID_Type = null;
    target.ll_Obligee_ID = null;
    target.ll_Obligee_Phone = null;
    target.btnSumbit = null;

    // Removing the listener drops the anonymous class's reference to the activity, and then the
    // button view itself is released.
    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
