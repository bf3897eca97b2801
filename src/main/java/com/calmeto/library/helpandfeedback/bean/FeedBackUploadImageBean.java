/*
 * One slot in the attachment grid. It is either the add placeholder, marked by isAdd, or a picked
 * image with its url, local path, optional bitmap and whether it came from a video. The three
 * constructors build an empty slot, a picked image or a placeholder.
 */
package com.calmeto.library.helpandfeedback.bean;

import android.graphics.Bitmap;

public class FeedBackUploadImageBean {
    public String url;
    public String path;
    public Bitmap bitmap;
    public boolean isFromVideo;
    public boolean isAdd;

    public FeedBackUploadImageBean() {
    }

    public FeedBackUploadImageBean(String url, String path, boolean isFromVideo) {
        this.url = url;
        this.path = path;
        this.isFromVideo = isFromVideo;
    }

    public FeedBackUploadImageBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

}
