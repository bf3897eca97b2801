/*
 * Upload response carrying a video URL and a list of image URLs, with the usual error code and
 * description.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

public class UploadFileBean {

    public int err;
    public String desc;
    public DatBean dat;

    /**
     * A non-static inner class, so each instance belongs to an enclosing UploadFileBean.
     */
    public class DatBean {
        public String videoUrl;
        public List<String> imageUrls;
    }
}
