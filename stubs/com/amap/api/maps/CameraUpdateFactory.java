// Stand-in for AMap's CameraUpdateFactory: written from this project's callers: zoomTo,
// changeLatLng, newCameraPosition and newLatLngBounds (fit the bounds inside the view, less
// padding). Zoom levels are kept between 3 and 20.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, view) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((c, view) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, view) -> new CameraPosition(position.target, clampZoom(position.zoom),
                position.tilt, position.bearing));
    }

    /** Centres on the bounds with the largest zoom that fits them; before layout only centres. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, view) -> {
            double x1 = MapView.worldX(bounds.southwest.longitude);
            double x2 = MapView.worldX(bounds.northeast.longitude);
            double y1 = MapView.worldY(bounds.northeast.latitude);
            double y2 = MapView.worldY(bounds.southwest.latitude);
            LatLng center = new LatLng(MapView.latitudeOf((y1 + y2) / 2), MapView.longitudeOf((x1 + x2) / 2));
            float zoom = c.zoom;
            int width = view.getWidth() - 2 * padding;
            int height = view.getHeight() - 2 * padding;
            if (width > 0 && height > 0) {
                double tile = MapView.TILE_DP * view.getResources().getDisplayMetrics().density;
                double fitX = x2 > x1 ? Math.log(width / ((x2 - x1) * tile)) / Math.log(2) : MAX_ZOOM;
                double fitY = y2 > y1 ? Math.log(height / ((y2 - y1) * tile)) / Math.log(2) : MAX_ZOOM;
                zoom = clampZoom((float) Math.min(fitX, fitY));
            }
            return new CameraPosition(center, zoom, c.tilt, c.bearing);
        });
    }
}
