// Stand-in for TakePhoto's TImage: written from this project's caller (FeedbackActivity), which
// reads getOriginalPath() of each picked picture.
package org.devio.takephoto.model;

public class TImage {

    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
