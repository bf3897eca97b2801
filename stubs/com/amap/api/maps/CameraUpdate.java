// Stand-in for AMap's CameraUpdate: written from this project's callers, which get it from
// CameraUpdateFactory and pass it to AMap.moveCamera. It turns the current camera into the new one.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, MapView view);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, MapView view) {
        return change.apply(current, view);
    }
}
