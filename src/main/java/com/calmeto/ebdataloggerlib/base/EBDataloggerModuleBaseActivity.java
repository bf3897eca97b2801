/*
 * Activity subclass whose onCreate only delegates to the platform Activity.
 */
package com.calmeto.ebdataloggerlib.base;

import android.app.Activity;
import android.os.Bundle;

public class EBDataloggerModuleBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
