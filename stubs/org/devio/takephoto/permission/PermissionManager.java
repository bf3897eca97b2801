// Stand-in for TakePhoto's PermissionManager: written from this project's caller
// (FeedbackActivity: checkPermission in InvokeListener.invoke, then onRequestPermissionsResult and
// handlePermissionsResult from the activity's onRequestPermissionsResult). Picking reads the picked
// files, which needs READ_EXTERNAL_STORAGE before Android 13 (some galleries hand back file: uris);
// other calls need nothing. Missing permissions are requested and the call WAITs until the result.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final int REQUEST_CODE = 0x3a02;

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = requiredPermissions(method);
        if (needed.length == 0) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** GRANTED or DENIED for this class's own request; NOT_NEED for any other request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        if (grantResults.length == 0) return TPermissionType.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** Runs the waiting call once granted; reports takeFail when denied. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) return;
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(TResult.of(new ArrayList<TImage>()), String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "permission denied");
        }
    }

    private static String[] requiredPermissions(Method method) {
        if (method.getName().startsWith("onPick") && Build.VERSION.SDK_INT < 33) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[0];
    }
}
