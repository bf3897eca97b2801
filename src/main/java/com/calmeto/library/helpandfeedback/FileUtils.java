package com.calmeto.library.helpandfeedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/** Pictures of the feedback screens: video frames, reduced pictures, pictures saved to files. */
public class FileUtils {

    /** The first frame of a local video, or null. */
    public static Bitmap getVideoThumb(String path) {
        return frame(path, false);
    }

    /**
     * A frame of a video given by path or http(s) URL; kind MediaStore.Images.Thumbnails.MICRO_KIND
     * (3) cuts it to a 96x96 square. Null when it can't be read.
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        // Only a source starting with "http" is opened as remote, with an empty header map. Every
        // other path is read as a local file.
        Bitmap bitmap = frame(url, url != null && url.startsWith("http"));
        if (bitmap != null && kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // OPTIONS_RECYCLE_INPUT recycles the full frame, so after this only the 96x96 result
            // may be used.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private static Bitmap frame(String source, boolean remote) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (remote) {
                retriever.setDataSource(source, new HashMap<>());
            } else {
                retriever.setDataSource(source);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release() runs on every path, so the retriever is freed even when reading failed.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the picture at path reduced by a power of two until it is no larger than needed for
     * width x height; null when it can't be decoded.
     */
    public static Bitmap revisionImageSize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halving stops before either side would fall below its target. Example: 4000x3000 for
        // 1000x750 gives sample 2, then 4 (1000x750), and stops because 8 would give 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the bitmap as a JPEG in the app's cache; returns its path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        // The external cache is preferred and the internal cache is used when it is null. Time in
        // ms and the bitmap's hashCode make up the name.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "cfb_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
