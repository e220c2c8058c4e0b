/*
 * Binds each view field of HousingListingInfoEditActivity to a view found by id under a source
 * view, and routes the submit button's click to the activity's onViewClicked. unbind later clears
 * those fields and the listener. The one-argument constructor uses the activity window's decor
 * view as the source, so the activity's layout must already be set. Each lookup is required: a
 * missing id or a view of the wrong class throws during construction. The object holds the target
 * until unbind, and unbind may run only once.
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

public class HousingListingInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HousingListingInfoEditActivity target;

  /**
   * The submit button kept as a plain View so unbind can remove its click listener after the
   * activity's own field has been cleared.
   */
  private View btnSumbitView;

  @UiThread
  public HousingListingInfoEditActivity_ViewBinding(HousingListingInfoEditActivity target) {
    // The decor view holds all the content set through setContentView, so this constructor must
    // run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousingListingInfoEditActivity_ViewBinding(final HousingListingInfoEditActivity target, View source) {
    this.target = target;

    // Scratch holder for a view that both fills a field and gets a listener; only the submit
    // button uses it here.
    View view;
    // Each required lookup searches source's tree by id and casts the result to the given class.
    // The quoted text names the field in the exception thrown when the id is absent or the class
    // does not match.
    target.etCompoundName = Utils.findRequiredViewAsType(source, R.id.et_Compound_Name, "field 'etCompoundName'", EditText.class);
    target.llCompoundName = Utils.findRequiredViewAsType(source, R.id.ll_Compound_Name, "field 'llCompoundName'", LinearLayout.class);
    target.etCompoundAddress = Utils.findRequiredViewAsType(source, R.id.et_CompoundAddress, "field 'etCompoundAddress'", EditText.class);
    target.llCompoundAddress = Utils.findRequiredViewAsType(source, R.id.ll_CompoundAddress, "field 'llCompoundAddress'", LinearLayout.class);
    target.etTotalPrice = Utils.findRequiredViewAsType(source, R.id.et_TotalPrice, "field 'etTotalPrice'", EditText.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_TotalPrice, "field 'llTotalPrice'", LinearLayout.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_HouseType, "field 'tvHouseType'", TextView.class);
    target.tvHouseOrientation = Utils.findRequiredViewAsType(source, R.id.tv_HouseOrientation, "field 'tvHouseOrientation'", TextView.class);
    target.llHouseOrientation = Utils.findRequiredViewAsType(source, R.id.ll_HouseOrientation, "field 'llHouseOrientation'", LinearLayout.class);
    target.llDecorationDegree = Utils.findRequiredViewAsType(source, R.id.ll_DecorationDegree, "field 'llDecorationDegree'", LinearLayout.class);
    target.tvHousingProperty = Utils.findRequiredViewAsType(source, R.id.tv_HousingProperty, "field 'tvHousingProperty'", TextView.class);
    target.llHousingProperty = Utils.findRequiredViewAsType(source, R.id.ll_HousingProperty, "field 'llHousingProperty'", LinearLayout.class);
    target.etPropertyManagementCompany = Utils.findRequiredViewAsType(source, R.id.et_PropertyManagementCompany, "field 'etPropertyManagementCompany'", EditText.class);
    target.llPropertyManagementCompany = Utils.findRequiredViewAsType(source, R.id.ll_PropertyManagementCompany, "field 'llPropertyManagementCompany'", LinearLayout.class);
    target.etPropertyManagementFee = Utils.findRequiredViewAsType(source, R.id.et_PropertyManagementFee, "field 'etPropertyManagementFee'", EditText.class);
    target.llPropertyManagementFee = Utils.findRequiredViewAsType(source, R.id.ll_PropertyManagementFee, "field 'llPropertyManagementFee'", LinearLayout.class);
    target.llHousingSaleListingDescription = Utils.findRequiredViewAsType(source, R.id.ll_HousingSaleListingDescription, "field 'llHousingSaleListingDescription'", LinearLayout.class);
    target.etBuildingYear = Utils.findRequiredViewAsType(source, R.id.et_BuildingYear, "field 'etBuildingYear'", EditText.class);
    target.tvRentalFlag = Utils.findRequiredViewAsType(source, R.id.tv_RentalFlag, "field 'tvRentalFlag'", TextView.class);
    target.llRentalFlag = Utils.findRequiredViewAsType(source, R.id.ll_RentalFlag, "field 'llRentalFlag'", LinearLayout.class);
    target.tvTown = Utils.findRequiredViewAsType(source, R.id.tv_Town, "field 'tvTown'", TextView.class);
    target.llTown = Utils.findRequiredViewAsType(source, R.id.ll_Town, "field 'llTown'", LinearLayout.class);
    target.llLocationLayer = Utils.findRequiredViewAsType(source, R.id.ll_Location_Layer, "field 'llLocationLayer'", LinearLayout.class);
    // Looked up as a plain View first so the same reference can be cast for the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_Sumbit, "field 'btnSumbit' and method 'onViewClicked'");
    target.btnSumbit = Utils.castView(view, R.id.btn_Sumbit, "field 'btnSumbit'", ButtonBgUi.class);
    btnSumbitView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured final target, so clicks keep reaching the activity even after
        // this.target is cleared; unbind removes the listener to stop that.
        target.onViewClicked();
      }
    });
    target.llHouseType = Utils.findRequiredViewAsType(source, R.id.ll_HouseType, "field 'llHouseType'", LinearLayout.class);
    target.tvDecorationDegree = Utils.findRequiredViewAsType(source, R.id.tv_DecorationDegree, "field 'tvDecorationDegree'", TextView.class);
    target.tvLocationLayer = Utils.findRequiredViewAsType(source, R.id.tv_Location_Layer, "field 'tvLocationLayer'", TextView.class);
    target.llHouseStructure = Utils.findRequiredViewAsType(source, R.id.ll_HouseStructure, "field 'llHouseStructure'", LinearLayout.class);
    target.tvHouseStructure = Utils.findRequiredViewAsType(source, R.id.tv_HouseStructure, "field 'tvHouseStructure'", TextView.class);
    target.tv_TotalPrice_Unit = Utils.findRequiredViewAsType(source, R.id.tv_TotalPrice_Unit, "field 'tv_TotalPrice_Unit'", TextView.class);
    target.tv_PropertyManagementFee_Unit = Utils.findRequiredViewAsType(source, R.id.tv_PropertyManagementFee_Unit, "field 'tv_PropertyManagementFee_Unit'", TextView.class);
    target.tv_housingSaleListingDescription = Utils.findRequiredViewAsType(source, R.id.tv_housingSaleListingDescription, "field 'tv_housingSaleListingDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared so the nulling below can still reach the
    // activity.
    HousingListingInfoEditActivity target = this.target;
    // A second unbind finds null here and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be released while the activity object
    // itself may still be alive.
    target.etCompoundName = null;
    target.llCompoundName = null;
    target.etCompoundAddress = null;
    target.llCompoundAddress = null;
    target.etTotalPrice = null;
    target.llTotalPrice = null;
    target.tvHouseType = null;
    target.tvHouseOrientation = null;
    target.llHouseOrientation = null;
    target.llDecorationDegree = null;
    target.tvHousingProperty = null;
    target.llHousingProperty = null;
    target.etPropertyManagementCompany = null;
    target.llPropertyManagementCompany = null;
    target.etPropertyManagementFee = null;
    target.llPropertyManagementFee = null;
    target.llHousingSaleListingDescription = null;
    target.etBuildingYear = null;
    target.tvRentalFlag = null;
    target.llRentalFlag = null;
    target.tvTown = null;
    target.llTown = null;
    target.llLocationLayer = null;
    target.btnSumbit = null;
    target.llHouseType = null;
    target.tvDecorationDegree = null;
    target.tvLocationLayer = null;
    target.llHouseStructure = null;
    target.tvHouseStructure = null;
    target.tv_TotalPrice_Unit = null;
    target.tv_PropertyManagementFee_Unit = null;
    target.tv_housingSaleListingDescription = null;

    // The listener holds the activity through the captured target, so it is detached as well as
    // dropped.
    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
