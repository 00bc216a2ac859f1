/*
 * A pass-through launch screen. It shows the welcome layout and reads the store's force-location
 * attribute, then starts MainActivity with that flag and a home marker.
 */
package com.ixravel.main;

import android.content.Intent;
import android.os.Bundle;

import com.ixravel.R;
import com.ixravel.base.BaseActivity;

import core.AppManager;

public class GatewayActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Any nonzero attribute value counts as true, and zero gives false.
        boolean forceLocation = AppManager.getInstance()
                .getStore()
                .getAttributes()
                .getForceLocation() != 0;

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("home", true);
        i.putExtra("forceLocation", forceLocation);
        startActivity(i);
        // Finishing removes this screen from the back stack, so going back from MainActivity does
        // not return here.
        finish();
    }
}
