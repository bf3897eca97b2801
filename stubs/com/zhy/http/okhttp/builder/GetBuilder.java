// Stand-in for okhttputils' GetBuilder, written from this project's callers: url(...).tag(...).build()
// gives a RequestCall for an okhttp3 GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Object tag;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Unlike okhttputils, this builder takes no params or headers.
     */
    public RequestCall build() {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        return new RequestCall(request);
    }
}
