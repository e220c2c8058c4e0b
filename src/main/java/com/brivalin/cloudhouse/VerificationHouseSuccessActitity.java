/*
 * Shows a fixed layout; the title-bar logo and the back key both go through gotoEdit, which opens
 * VerificationHouseInfoEditActivity and finishes this activity.
 */
package com.brivalin.cloudhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivalin.cloudhouse.base.BaseActivity;

public class VerificationHouseSuccessActitity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verification_house_success_actitity);
    getTitleBar().setLogoOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        gotoEdit();
      }
    });
  }

  /**
   * Replaces the default back handling, so leaving this screen by back always leads to the edit
   * activity.
   */
  @Override
  public void onBackPressed() {
    gotoEdit();
  }

  @Override
  protected void onPrepared() {

  }

  @Override
  protected void onReloading() {

  }

  private void gotoEdit() {
    Intent intent = new Intent(this, VerificationHouseInfoEditActivity.class);
    startActivity(intent);
    // Finishing removes this screen from the back stack, so back from the edit activity does not
    // return here.
    finish();
  }
}
