// Stand-in for okhttputils' PostFormBuilder, written from this project's callers: files added with
// addFile(name, fileName, file) are sent as one multipart/form-data POST built with okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    private static class FilePart {
        final String key;
        final String fileName;
        final File file;

        FilePart(String key, String fileName, File file) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
        }
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FilePart(name, fileName, file));
        return this;
    }

    /**
     * Unlike okhttputils, there are no form params, so a post without files always sends an empty
     * form.
     */
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            // A multipart body needs at least one part, so a post without files sends an empty form.
            body = new FormBody.Builder().build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (FilePart part : files) {
                String type = URLConnection.guessContentTypeFromName(part.fileName);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(part.key, part.fileName, RequestBody.create(mediaType, part.file));
            }
            body = multipart.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        // okhttp replaces a Content-Type header with the body's own type (with its boundary).
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(builder.build());
    }
}
