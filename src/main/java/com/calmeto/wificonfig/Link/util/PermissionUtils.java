/*
 * Requests and checks runtime permissions. requestPermission asks for all given permissions
 * together through RxPermissions. It then reports granted to the listener only if at least one of
 * them also passes the app-op check. The two check helpers can be used on their own.
 */
package com.calmeto.wificonfig.Link.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionUtils {


    /**
     * Below API 23 (M) permissions are granted at install, so the listener is told at once that
     * they are granted.
     */
    public static void requestPermission(final Context mContext, final IPermissionListener iPermissionListener,final String encodedPath,final String... permissions){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            iPermissionListener.permissionGranted();
        } else {
            try {
                // The context must be a FragmentActivity. Otherwise the cast throws, the exception
                // is caught and printed, and the listener gets no callback.
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mContext);
                // Requesting several permissions together emits one combined result, which is true
                // only if all of them were granted.
                rxPermissions.request(permissions)
                        .subscribe(granted -> {
                            if (granted) {
                                // Even after the grant an app-op check runs. For example, with two
                                // permissions where only one op is MODE_ALLOWED, the result is
                                // still granted, because hasOpsPermission needs just one.
                                if (hasOpsPermission(mContext, permissions)){
                                    iPermissionListener.permissionGranted();
                                }else{
                                    iPermissionListener.permissionDenied();
                                }
                            } else {// 未获取权限
                               iPermissionListener.permissionDenied();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * 判断对应权限是否已经授权
     */
    public static boolean verifyPermissions(Context context, String... permissions) {
        // Starts true and is cleared by any denial, so all permissions must be granted; an empty
        // list returns true.
        boolean granted = true;
        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }


    /**
     * 判断是否有任一对应的操作权限
     */
    public static boolean hasOpsPermission(Context context, String... permissions) {
        // Stops at the first permission whose op is MODE_ALLOWED; an empty list returns false.
        boolean hasOp = false;
        for (String permission : permissions) {
            int opPermission = AppOpsManagerCompat.noteProxyOp(context, AppOpsManagerCompat.permissionToOp(permission), context.getPackageName());
            if (opPermission == AppOpsManagerCompat.MODE_ALLOWED){
                hasOp = true;
                break;
            }
        }
        return hasOp;
    }


    public interface IPermissionListener{
        void permissionGranted();
        void permissionDenied();
    }
}
