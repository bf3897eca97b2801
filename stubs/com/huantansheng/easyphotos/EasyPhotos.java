// Stand-in for EasyPhotos: written from this project's caller (TakePhotoSimpleActivity:
// EasyPhotos.createAlbum(activity, false, false, engine).start(code) and
// EasyPhotos.createCamera(activity, false).setFileProviderAuthority(authority).start(code), the
// result read from the "keyOfEasyPhotosResult" Photo list). start() opens EasyPhotosActivity, which
// runs the system gallery or camera and returns that list.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    /** Intent extra of the result: an ArrayList of Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private final Activity activity;
    private final boolean camera;
    private String fileProviderAuthority;

    private EasyPhotos(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /**
     * The album is the system gallery: the camera entry, width flag and image engine of the
     * album screen have nothing to do there.
     */
    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, boolean isUseWidth, Object imageEngine) {
        return new EasyPhotos(activity, false);
    }

    public static EasyPhotos createCamera(Activity activity, boolean isUseWidth) {
        // isUseWidth is ignored; in EasyPhotos it makes the result carry image width and height.
        return new EasyPhotos(activity, true);
    }

    /** FileProvider authority the camera writes its full-size picture through. */
    public EasyPhotos setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera);
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        activity.startActivityForResult(intent, requestCode);
    }
}
