package com.calmeto.library.helpandfeedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves a picture to the phone's Pictures folder and tells the media scanner about it. */
public class SavePhoto {

    /** Writes bitmap as Pictures/name.jpg; returns the file, or null when it can't be written. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A file already named name.jpg is overwritten.
        File file = new File(dir, name + ".jpg");
        try {
            // The mkdirs() result is not checked. A missing folder shows up as the stream's
            // FileNotFoundException, which is an IOException, and gives null.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The scan is requested only after the stream has been closed, so the gallery reads the
        // finished file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
