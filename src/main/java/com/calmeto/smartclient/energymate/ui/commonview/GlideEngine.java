package com.calmeto.smartclient.energymate.ui.commonview;

/**
 * The image engine handed to the photo album (EasyPhotos.createAlbum), one for the whole app.
 */
public class GlideEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
