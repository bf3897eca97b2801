// Stand-in for XXPermissions (com.hjq.permissions): written from this project's callers
// (AdminInfoActivity, BlePermissionUtils): with(activity).permission(...).request(callback),
// isGranted, startPermissionActivity, setCheckMode. Permissions already held are granted at once;
// the others are asked for through the framework by a headless PermissionFragment of the
// activity (a FragmentActivity).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XXPermissions {

    private static final String FRAGMENT_TAG = "XXPermissions";

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** The stand-in makes no manifest checks, so the mode changes nothing. */
    public static void setCheckMode(boolean checkMode) {
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every permission is checked through checkSelfPermission in this stub, unlike
            // XXPermissions, which checks special permissions such as the overlay or all-files
            // permission through their own system calls.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // This stub always opens the app details page, whereas XXPermissions opens the settings
        // page that matches the given permissions when there is one.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            permissions.add(name);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            // Without a FragmentActivity there is nothing to ask through; the missing ones stay refused.
            report(callback, granted, missing, false);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        headlessFragment(activity).request(missing.toArray(new String[0]), (asked, results) -> {
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < asked.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    never |= !activity.shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            report(callback, granted, denied, never);
        });
    }

    private static void report(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean never) {
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private static PermissionFragment headlessFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionFragment) {
            return (PermissionFragment) found;
        }
        PermissionFragment created = new PermissionFragment();
        manager.beginTransaction().add(created, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return created;
    }
}
