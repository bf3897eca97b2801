// Stand-in for AMap's Marker: written from this project's callers, which get it from
// AMap.addMarker and then move it, read its snippet, animate, remove it, or hide its info window.
// The MapView draws it at its position with its icon.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.view.View;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final View mapView;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float rotateAngle;
    private boolean infoWindowShown;
    private Animation animation;

    /** A marker listed in owner (the map's markers) and drawn by mapView. */
    public Marker(List<Marker> owner, View mapView, MarkerOptions options) {
        this.owner = owner;
        this.mapView = mapView;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        mapView.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Plays the animation set with setAnimation, if any. */
    public void startAnimation() {
        // Only a RotateAnimation plays in this stub; AMap also plays its other marker animations,
        // such as translate, scale and alpha.
        if (!(animation instanceof RotateAnimation)) {
            return;
        }
        RotateAnimation rotate = (RotateAnimation) animation;
        ValueAnimator animator = ValueAnimator.ofFloat(rotate.getFromDegrees(), rotate.getToDegrees());
        animator.setDuration(rotate.getDuration());
        if (rotate.getInterpolator() != null) {
            animator.setInterpolator(rotate.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            rotateAngle = (Float) a.getAnimatedValue();
            mapView.invalidate();
        });
        animator.start();
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
