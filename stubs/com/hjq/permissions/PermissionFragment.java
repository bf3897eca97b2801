// Part of the stand-in for XXPermissions (see XXPermissions): a headless fragment that asks the
// framework for runtime permissions and hands onRequestPermissionsResult back.
package com.hjq.permissions;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Map<Integer, ResultListener> pending = new HashMap<>();
    private int nextRequestCode = 1;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultListener listener = pending.remove(requestCode);
        if (listener != null) {
            listener.onResult(permissions, grantResults);
        }
    }
}
