// Stand-in for AMap's LatLng: written from this project's callers, which build it from
// latitude/longitude and read the two fields back.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given here; AMap clamps latitude to ±90 and wraps longitude into ±180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
