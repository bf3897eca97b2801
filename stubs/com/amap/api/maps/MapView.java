// Stand-in for AMap 3dmap's MapView: written from this project's callers and layouts
// (<com.amap.api.maps.MapView> in activity_location_amap, vender_map_fragment_layout ...). A
// FrameLayout that draws a plain background (darker for the satellite type) and the markers of
// its AMap at their Web-Mercator positions around the camera target, with the info window title
// of a clicked marker. Tapping a marker reports it to the OnMarkerClickListener, tapping elsewhere
// reports that point to the OnMapClickListener, and dragging moves the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    /** Width in dp of the whole world at zoom 0. */
    static final double TILE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapped(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.uiSettings.scrollGesturesEnabled) {
                    return false;
                }
                dragging = true;
                CameraPosition c = map.camera;
                LatLng target = fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
                map.dragged(new CameraPosition(target, c.zoom, c.tilt, c.bearing), false);
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_zoom")) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap_lat"),
                    savedInstanceState.getDouble("amap_lng")), savedInstanceState.getFloat("amap_zoom"), 0, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap_lat", map.camera.target.latitude);
        outState.putDouble("amap_lng", map.camera.target.longitude);
        outState.putFloat("amap_zoom", map.camera.zoom);
    }

    /** Nothing is loaded or animated in the background, so there is nothing to resume or pause. */
    public void onResume() {
    }

    /**
     * This is empty here, as onResume is, whereas AMap's MapView expects these lifecycle calls to
     * resume and pause the drawing of its map.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    // ---- Web-Mercator projection: world coordinates run from 0 to 1 across and down.

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / Math.PI) / 2;
    }

    static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private double worldPixels() {
        return TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, map.camera.zoom);
    }

    private PointF toScreen(LatLng point) {
        double size = worldPixels();
        LatLng t = map.camera.target;
        return new PointF((float) ((worldX(point.longitude) - worldX(t.longitude)) * size + getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(t.latitude)) * size + getHeight() / 2.0));
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldPixels();
        LatLng t = map.camera.target;
        return new LatLng(latitudeOf(worldY(t.latitude) + (y - getHeight() / 2.0) / size),
                longitudeOf(worldX(t.longitude) + (x - getWidth() / 2.0) / size));
    }

    /** Where the marker's icon is drawn (a small dot when it has none). */
    private RectF iconBounds(Marker marker, Bitmap icon) {
        PointF p = toScreen(marker.getPosition());
        float w = icon != null ? icon.getWidth() : 16 * getResources().getDisplayMetrics().density;
        float h = icon != null ? icon.getHeight() : w;
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private Bitmap icon(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat colour takes the place of the map imagery that AMap's MapView draws, and the
        // satellite type only darkens it.
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? Color.rgb(58, 74, 52) : Color.rgb(242, 239, 233));
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            Bitmap icon = icon(marker);
            RectF r = iconBounds(marker, icon);
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), r.left + marker.getAnchorU() * r.width(), r.top + marker.getAnchorV() * r.height());
            if (icon != null) {
                canvas.drawBitmap(icon, r.left, r.top, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawOval(r, paint);
            }
            canvas.restore();
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                float textWidth = paint.measureText(marker.getTitle());
                float pad = paint.getTextSize() / 2;
                RectF box = new RectF(r.centerX() - textWidth / 2 - pad, r.top - paint.getTextSize() - 3 * pad,
                        r.centerX() + textWidth / 2 + pad, r.top - pad);
                paint.setColor(Color.WHITE);
                canvas.drawRect(box, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), box.left + pad, box.bottom - pad, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.dragged(map.camera, true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void tapped(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() != null && iconBounds(marker, icon(marker)).contains(x, y)) {
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (Marker marker : map.markers) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
