// Stand-in for AMap 3dmap's AMap: written from this project's callers (NewMapActivity,
// LocationByWebViewActivity, VenderMapFragment). It keeps the camera and the markers it is given
// and the listeners, and its MapView draws them plainly. Camera changes made with moveCamera are
// reported to the OnCameraChangeListener afterwards on the main thread, once per run of moves.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Return true when the click is handled; otherwise the marker's info window is shown. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final UiSettings uiSettings = new UiSettings();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    int mapType = MAP_TYPE_NORMAL;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnCameraChangeListener cameraChangeListener;
    private final Runnable cameraChanged = () -> {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Place names are not drawn by the stand-in, so the language changes nothing on screen. */
    public void setMapLanguage(String language) {
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view);
        view.invalidate();
        mainHandler.removeCallbacks(cameraChanged);
        mainHandler.post(cameraChanged);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** A drag moved the camera: reported now as a change and, when finished, as a finished change. */
    void dragged(CameraPosition position, boolean finished) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        if (finished) {
            mainHandler.removeCallbacks(cameraChanged);
            mainHandler.post(cameraChanged);
        }
    }

    void destroy() {
        mainHandler.removeCallbacks(cameraChanged);
        markers.clear();
    }
}
