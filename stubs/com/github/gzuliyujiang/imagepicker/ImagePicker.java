// Stand-in for AndroidPicker ImagePicker: written from this project's caller (AdminInfoActivity:
// ImagePicker.getInstance().startGallery/startCamera(activity, true, callback), and
// onActivityResult forwarded from the activity). The gallery is Intent.ACTION_PICK, the camera
// MediaStore.ACTION_IMAGE_CAPTURE (its returned picture, so no FileProvider is needed). With crop
// on, the picture is cut in code, without a crop screen, to the centred area of the fixed aspect
// ratio and scaled down to the requested size; onCropImage gets a file: uri in the cache dir.
package com.github.gzuliyujiang.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    private static final int REQUEST_GALLERY = 0x3b01;
    private static final int REQUEST_CAMERA = 0x3b02;
    private static final ImagePicker INSTANCE = new ImagePicker();

    private PickCallback callback;
    private boolean crop;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void startGallery(Activity activity, boolean crop, PickCallback callback) {
        this.crop = crop;
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void startCamera(Activity activity, boolean crop, PickCallback callback) {
        this.crop = crop;
        this.callback = callback;
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (SecurityException e) {
            // the app declares CAMERA and it is not granted yet
            String[] permissions = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA);
            callback.onPermissionDenied(permissions, "camera permission is needed");
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) return;
        PickCallback callback = this.callback;
        this.callback = null;
        if (callback == null || resultCode != Activity.RESULT_OK || data == null) return;
        ActivityBuilder builder = new ActivityBuilder();
        callback.cropConfig(builder);
        try {
            Bitmap picture;
            Uri picked = data.getData();
            if (requestCode == REQUEST_CAMERA) {
                // Without MediaStore.EXTRA_OUTPUT, the camera app returns only a small thumbnail
                // Bitmap in the "data" extra, so camera results here stay low resolution even
                // before cut and scaling; a capture written to an EXTRA_OUTPUT uri would keep the
                // full-size photo.
                picture = data.getParcelableExtra("data");
            } else {
                if (!crop && picked != null) {
                    callback.onCropImage(picked);
                    return;
                }
                picture = picked == null ? null : decode(activity, picked, builder);
            }
            if (picture == null) return;
            callback.onCropImage(Uri.fromFile(save(activity, crop ? cut(picture, builder) : picture)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Decodes the picture, sampled down to no less than twice the requested size. */
    private static Bitmap decode(Activity activity, Uri uri, ActivityBuilder builder) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int wanted = Math.max(builder.requestedWidth, builder.requestedHeight) * 2;
        int sample = 1;
        if (wanted > 0) {
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= wanted) sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap cut(Bitmap source, ActivityBuilder builder) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (builder.fixAspectRatio && builder.aspectRatioX > 0 && builder.aspectRatioY > 0) {
            if ((long) width * builder.aspectRatioY > (long) height * builder.aspectRatioX) {
                width = height * builder.aspectRatioX / builder.aspectRatioY;
            } else {
                height = width * builder.aspectRatioY / builder.aspectRatioX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (builder.requestedWidth <= 0 || builder.requestedHeight <= 0) return cropped;
        float scale = Math.min(1f, Math.min(builder.requestedWidth / (float) width, builder.requestedHeight / (float) height));
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    private static File save(Activity activity, Bitmap bitmap) throws IOException {
        File dir = new File(activity.getCacheDir(), "imagepicker");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
