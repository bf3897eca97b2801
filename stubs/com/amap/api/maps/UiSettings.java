// Stand-in for AMap's UiSettings: written from this project's callers. The stand-in MapView draws
// no zoom buttons, location button or logo, so only the scroll-gesture switch changes anything:
// it turns dragging the map on or off.
package com.amap.api.maps;

public class UiSettings {
    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /**
     * Ignored in this stub, unlike AMap.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
    }
}
