// Stand-in for AndroidPicker ImagePicker's ActivityBuilder: written from this project's caller
// (AdminInfoActivity's cropConfig: setMultiTouchEnabled, setGuidelines, setCropShape,
// setRequestedSize, setFixAspectRatio, setAspectRatio). Holds the crop settings ImagePicker applies.
package com.github.gzuliyujiang.imagepicker;

public class ActivityBuilder {

    boolean multiTouchEnabled;
    CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    int requestedWidth;
    int requestedHeight;
    boolean fixAspectRatio;
    int aspectRatioX = 1;
    int aspectRatioY = 1;

    public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
        return this;
    }

    public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        return this;
    }

    public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    /** Largest size of the cropped image; 0 keeps the cropped size. */
    public ActivityBuilder setRequestedSize(int width, int height) {
        this.requestedWidth = width;
        this.requestedHeight = height;
        return this;
    }

    public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        return this;
    }

    /**
     * Unlike the cropper's builder, this does not also switch fixAspectRatio on.
     */
    public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }
}
