// Stand-in for AndroidPicker ImagePicker's PickCallback: written from this project's caller
// (AdminInfoActivity), which sets the crop in cropConfig, gets the result in onCropImage and is
// told of a refused permission in onPermissionDenied.
package com.github.gzuliyujiang.imagepicker;

import android.net.Uri;

public interface PickCallback {

    void cropConfig(ActivityBuilder builder);

    void onCropImage(Uri imageUri);

    void onPermissionDenied(String[] permissions, String message);
}
