/*
 * Converts a coordinate pair passed in the "mapExchangeParam" extra, written as "lat#lng", into a
 * formatted address with AMap's asynchronous reverse geocoding. It shows only an empty view and
 * always finishes itself through goBack, which puts the address, or null on any failure, back
 * under the same extra key. A caller starts it for a result and must check the returned extra for
 * null, since failures still come back as RESULT_OK.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class LatLngToAddressActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);
        Intent intent = getIntent();

        LatLonPoint latLonPoint = null;
        if (intent != null) {

            // Expected form is latitude, '#', longitude, e.g. "31.23#121.47" gives lat 31.23 and
            // lng 121.47.
            String mapExchangeParam = intent.getStringExtra("mapExchangeParam");

            if (!TextUtils.isEmpty(mapExchangeParam)) {
                String[] strings = mapExchangeParam.split("#");
                try {
                    double lat = Double.parseDouble(strings[0]);
                    double lng = Double.parseDouble(strings[1]);
                    latLonPoint = new LatLonPoint(lat, lng);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            if (latLonPoint != null) {
                // 200 is the search radius in meters around the point, and AMAP states that the
                // coordinates are in AMap's own system.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            } else {
                // Without a usable point there is nothing to look up, so the activity returns at
                // once.
                goBack(null);
            }
        } catch (AMapException e) {
            e.printStackTrace();
            goBack(null);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // 1000 is AMap's success code; anything else, or a missing address, is reported to the
        // caller as a null address.
        if (1000 == resultCode && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            goBack(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        } else {
            goBack(null);
        }
    }

    private void goBack(String address) {
        Intent intent = new Intent();
        intent.putExtra("mapExchangeParam", address);
        // RESULT_OK is set even when address is null.
        setResult(RESULT_OK, intent);
        finish();
    }
}
