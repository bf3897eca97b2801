package com.calmeto.smartclient.energymate.utils;

import android.location.Location;

/**
 * Picks the better of two location fixes.
 */
public class LocationUtils {

    /** A fix this much newer (or older) than the current one is taken (or dropped) outright. */
    private static final long TWO_MINUTES = 2 * 60 * 1000;

    private LocationUtils() {
    }

    /**
     * True when location should replace currentBestLocation: any fix beats none, a much newer
     * fix wins, a much older one loses; otherwise the more accurate one wins, or a newer one that
     * is not much less accurate and comes from the same provider.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        // A positive delta means location is the newer fix. Times are in ms, so TWO_MINUTES is
        // 120000.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        } else if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean isNewer = timeDelta > 0;
        // Accuracy is a radius in metres, so smaller is better. The int cast drops the fraction:
        // 8.7 against 8.2 gives 0, which counts as neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        // Two fixes with no provider count as coming from the same one.
        boolean isFromSameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        }
        return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }
}
