/*
 * Offers a choice between picking an image from the album and taking a photo, both through
 * EasyPhotos, and returns the path of the first resulting photo to the launching activity.
 * onCreate wires the buttons, hides the gallery button when the launching intent asks for camera
 * only, and tints the status bar. onActivityResult turns the EasyPhotos result into this
 * activity's result.
 */
package com.calmeto.smartclient.energymate.ui.commonview;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class TakePhotoSimpleActivity extends AppCompatActivity {
    public static final String TAG = "SimpleActivityEasy";

    /**
     * One request code serves both the album and the camera, so onActivityResult handles their
     * results the same way.
     */
    private static final int REQUEST_SELECT_PICTURE_FROM_ALBUM = 101;

    Button fromGallery;

    private boolean isOnlyShowTakePhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_layout);

        fromGallery = findViewById(R.id.admin_btn_gallery);

        fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EasyPhotos.createAlbum(TakePhotoSimpleActivity.this, false, false, GlideEngine.getInstance())
                        .start(REQUEST_SELECT_PICTURE_FROM_ALBUM);
            }
        });

        findViewById(R.id.admin_btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera writes through a FileProvider Uri, so this authority has to match the
                // provider the app declares.
                EasyPhotos.createCamera(TakePhotoSimpleActivity.this, false)
                        .setFileProviderAuthority("com.calmeto.smartclient.energymate.file.CustomFileProvider")
                        .start(REQUEST_SELECT_PICTURE_FROM_ALBUM);
            }
        });

        // Cancel and a tap on the root layout both finish without setResult, so the caller
        // receives RESULT_CANCELED and no path.
        findViewById(R.id.admin_cancel).setOnClickListener(view -> finish());
        findViewById(R.id.root_layout).setOnClickListener(view -> finish());

        Intent intent = getIntent();
        if (intent != null) {
            isOnlyShowTakePhoto = intent.getBooleanExtra("TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG", false);
        }
        if (isOnlyShowTakePhoto) {
            //只展示拍照，隐藏打开相册选择图片
            fromGallery.setVisibility(View.GONE);
        }

        initImmersionBar();
    }

    protected void initImmersionBar() {
        int skinColor = SkinResUtils.getSkinColor(BaseApplication.getAppContext());
        // A skin color of -1 leaves the status bar as it is.
        if (skinColor == -1) {
            return;
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(skinColor).init();
    }

    private void backLastActivity(String imagePath) {
        Intent intent = new Intent();
        // The path goes back under the extra key "TakePhotoActivity"; it is null when EasyPhotos
        // returned no photo.
        intent.putExtra("TakePhotoActivity", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so only the presence of data matters. With null data nothing
        // is done and this chooser stays on screen.
        if (requestCode == REQUEST_SELECT_PICTURE_FROM_ALBUM && data != null) {

            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            // Only the first photo's path is passed on. A missing or empty list still closes this
            // activity, with a null path.
            if (resultPhotos != null && resultPhotos.size() > 0) {
                backLastActivity(resultPhotos.get(0).path);
            } else {
                backLastActivity(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
