// Stand-in for EasyPhotos' picker screen: written from this project's caller
// (TakePhotoSimpleActivity reads ArrayList<Photo> "keyOfEasyPhotosResult" from the result of
// EasyPhotos.start). A window-less activity (declare it in the manifest with a translucent theme)
// that runs Intent.ACTION_PICK or MediaStore.ACTION_IMAGE_CAPTURE and answers with one Photo
// whose path is a file: the camera writes to cache/easyphotos/ through the given FileProvider
// authority (its paths must cover that folder; without one the camera's returned picture is
// saved), and a gallery picture is copied there.
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_CAMERA = "easyphotos_camera";
    public static final String EXTRA_AUTHORITY = "easyphotos_authority";
    private static final String KEY_OUTPUT = "easyphotos_output";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_PERMISSION = 2;

    /** Full-size camera output, when a FileProvider authority was given. */
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_OUTPUT);
            if (path != null) output = new File(path);
            return;
        }
        launch();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) outState.putString(KEY_OUTPUT, output.getAbsolutePath());
    }

    private void launch() {
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
            if (authority != null) {
                try {
                    output = newFile("jpg");
                    Uri uri = FileProvider.getUriForFile(this, authority, output);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (IOException | IllegalArgumentException e) {
                    output = null;
                }
            }
        } else {
            // EasyPhotos shows its own album grid, drawn with the given image engine; this stub
            // hands the choice to the system picker, so at most one picture comes back.
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (SecurityException e) {
            // the app declares CAMERA and it is not granted yet
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK) {
            try {
                path = resultPath(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(path));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
        finish();
    }

    private String resultPath(Intent data) throws IOException {
        if (output != null) return output.length() > 0 ? output.getAbsolutePath() : null;
        if (data == null) return null;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) return null;
            File file = newFile("jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return file.getAbsolutePath();
        }
        Uri uri = data.getData();
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = newFile("jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return file.getAbsolutePath();
    }

    private File newFile(String extension) throws IOException {
        File dir = new File(getCacheDir(), "easyphotos");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
    }
}
