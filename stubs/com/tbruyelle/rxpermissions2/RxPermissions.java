// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): written from this project's callers,
// which build it from an activity or a fragment and subscribe to request/requestEach/
// requestEachCombined. Permissions already held answer granted at once; the others are asked
// for through the framework by a headless RxPermissionsFragment. Results are emitted on the main
// thread, then the Observable completes.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Only request, requestEach and requestEachCombined exist here; RxPermissions also offers ensure,
 * isGranted, isRevoked and setLogging.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true when every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** Emits one Permission for each name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.<List<Permission>>create(emitter -> {
            Runnable ask = () -> ask(permissions, results -> {
                emitter.onNext(results);
                emitter.onComplete();
            });
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        }).flatMapIterable(list -> list);
    }

    /** Emits a single Permission combining all the names. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(Permission::new).toObservable();
    }

    private void ask(String[] permissions, RxPermissionsFragment.ResultListener listener) {
        Context context = activity != null ? activity : fragment.requireContext();
        Map<String, Permission> results = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                results.put(name, new Permission(name, true, false));
            } else {
                results.put(name, null);
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(new ArrayList<>(results.values()));
            return;
        }
        headlessFragment().request(missing.toArray(new String[0]), asked -> {
            for (Permission p : asked) {
                results.put(p.name, p);
            }
            List<Permission> ordered = new ArrayList<>();
            for (Map.Entry<String, Permission> entry : results.entrySet()) {
                ordered.add(entry.getValue() != null ? entry.getValue() : new Permission(entry.getKey(), false, false));
            }
            listener.onResult(ordered);
        });
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment created = new RxPermissionsFragment();
        manager.beginTransaction().add(created, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return created;
    }
}
