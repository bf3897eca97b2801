package com.calmeto.smartclient.energymate.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.calmeto.wificonfig.Link.collector.Collector;

/**
 * Helpers of the BLE device scan: the PN check and the spinning radar.
 */
public class OtherUtils {

    /** Whether the text is a datalogger PN (the rule the collector link uses). */
    public static boolean isPnCode(String pn) {
        return Collector.checkPn(pn);
    }

    /** Turns the view round its centre, once every duration ms, until its animation is cleared. */
    public static void setAnimation(View view, int duration) {
        // Pivot values of 0.5 relative to the view put the turning point at its centre.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        // clearAnimation on the view is what stops the endless repeat.
        rotate.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even through each turn. The default one eases in
        // and out, so the spin would stall once a turn.
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
