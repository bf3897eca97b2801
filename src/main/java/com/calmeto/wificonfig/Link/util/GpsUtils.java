/*
 * Reports whether the GPS location provider is enabled, and returns false when the activity or its
 * LocationManager is null.
 */
package com.calmeto.wificonfig.Link.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {
    public static boolean isGPSOpen(Activity context){
        if(context!=null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(locationManager!=null)
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return false;
    }
}
