// Stand-in for SiliCompressor: written from this project's caller (FeedbackActivity's
// VideoCompressAsyncTask: SiliCompressor.with(context).compressVideo(videoPath, destinationDir),
// then the file at the returned path is uploaded if it exists). A plain stand-in that does not
// re-encode: it copies the video into the destination dir and returns the copy's path (the path
// is returned even when the copy failed, so the caller finds no file there).
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * @param videoFilePath   a file path, or a file:/content: uri string
     * @param destinationDir  the directory the result is written to
     * @return the path of the result in destinationDir
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File destination = new File(dir, name);
        // Copies the bytes without re-encoding, unlike SiliCompressor, which transcodes the video
        // into a smaller file.
        try (InputStream in = open(videoFilePath);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            destination.delete();
        }
        return destination.getAbsolutePath();
    }

    private InputStream open(String videoFilePath) throws IOException, URISyntaxException {
        if (videoFilePath.startsWith("file:")) return new FileInputStream(new File(new URI(videoFilePath)));
        if (videoFilePath.startsWith("content:")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(videoFilePath));
            if (in == null) throw new IOException("cannot read " + videoFilePath);
            return in;
        }
        return new FileInputStream(videoFilePath);
    }
}
