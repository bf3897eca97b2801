package com.calmeto.smartclient.energymate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Shared HTTP calls: a tagged GET and multipart uploads of one file in the part "file".
 */
public class HttpUtils {

    /**
     * Declared for every streamed upload, whatever the content behind the uri.
     */
    private static final MediaType MEDIA_IMAGE = MediaType.parse("image/*");

    /**
     * GET tagged with the calling screen, so the screen's cancelTag stops it.
     */
    public static void httpGet(String url, Object tag, Callback callback) {
        OkHttpUtils.get().url(url).tag(tag).build().execute(callback);
    }

    public static void httpPostFile(String url, Context context, File file, Callback callback) {
        // Tagged with the context, so that screen's cancelTag stops the upload. The file part is
        // named "file" in the form.
        OkHttpUtils.post().url(url).tag(context).addFile("file", file.getName(), file).build().execute(callback);
    }

    /**
     * Uploads the content behind the uri, read while the request is sent. The callback runs on
     * OkHttp's thread.
     */
    public static void httpPostFileByStream(Context context, String url, Uri uri, okhttp3.Callback callback) {
        final ContentResolver resolver = context.getContentResolver();
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_IMAGE;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Opened inside writeTo, so the content is read again each time the body is
                // written, e.g. on a retry.
                InputStream in = resolver.openInputStream(uri);
                // openInputStream may return null. Throwing fails the call through onFailure
                // rather than sending an empty part.
                if (in == null) throw new IOException("cannot open " + uri);
                // Closing the Source also closes the input stream.
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        // The part's file name is the uri's last path segment, or "file" when the uri has no path.
        String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, fileBody).build();
        Request request = new Request.Builder().url(url).post(body).build();
        // Uses the shared OkHttpUtils client but sets no tag, so cancelTag does not stop this
        // call.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
