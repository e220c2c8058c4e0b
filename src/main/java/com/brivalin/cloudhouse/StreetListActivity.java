/*
 * Shows the activity_street_list layout and has no further behaviour.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.os.Bundle;

public class StreetListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_list);
    }
}
