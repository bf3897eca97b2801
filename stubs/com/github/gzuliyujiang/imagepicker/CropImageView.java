// Stand-in for AndroidPicker ImagePicker's CropImageView enums: written from this project's caller
// (AdminInfoActivity: CropImageView.Guidelines.ON_TOUCH, CropImageView.CropShape.RECTANGLE).
package com.github.gzuliyujiang.imagepicker;

public class CropImageView {

    public enum CropShape {
        /**
         * The library also has OVAL.
         */
        RECTANGLE
    }

    public enum Guidelines {
        ON_TOUCH
    }
}
