// Stand-in for AMap's RotateAnimation: written from this project's caller (NewMapActivity). Turns
// a marker's icon from fromDegrees to toDegrees; the icon turns about its anchor, so the pivot
// arguments are not used.
package com.amap.api.maps.model.animation;

public class RotateAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    public float getFromDegrees() {
        return fromDegrees;
    }

    public float getToDegrees() {
        return toDegrees;
    }
}
