package com.calmeto.smartclient.energymate.ble.util;

import android.content.Context;
import android.widget.Toast;

import com.calmeto.dev.fs.FieldStruct;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.Utils;

import java.io.IOException;
import java.util.Enumeration;

import dalvik.system.DexFile;

/**
 * Helpers of the BLE screens.
 */
public class MyUtil {

    /**
     * Joins the arrays in order.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        // For example, arrays of 2 and 3 bytes give 5 bytes. No arrays give an empty array, and a
        // null array throws.
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }

    /**
     * Registers the field decoders (Fs_* classes) of the package with FieldStruct, so protocol
     * files can name them. They are listed from the app's dex; where the app does not run from a
     * dex, FieldStruct reads the package from the class path instead.
     */
    public static void getClasses(Context context, String packageName) {
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            String prefix = packageName + ".Fs_";
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                // Skips nested and anonymous classes, whose names contain '$'.
                if (name.startsWith(prefix) && name.indexOf('$') < 0) {
                    @SuppressWarnings("unchecked")
                    Class<FieldStruct> cls = (Class<FieldStruct>) Class.forName(name);
                    FieldStruct.putCls(cls);
                }
            }
        } catch (IOException | ClassNotFoundException | RuntimeException | LinkageError e) {
            // A failure part way through the listing also ends here, after some classes have
            // already been registered.
            FieldStruct.loadDefault(false);
        }
    }

    /**
     * Whether the app's language is Chinese.
     */
    public static boolean isZh1(Context context) {
        return Utils.isZh(context);
    }

    public static void showToast(String msg) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Does nothing until the application context is available.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
