// Stand-in for okhttputils (not served by any reachable registry): builds a multipart form post.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

public class PostFormBuilder {

    private final MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
    private String url;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        // Every file part is sent as application/octet-stream in this stub, whereas okhttputils
        // guesses the type from the file name.
        body.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        body.addFormDataPart(key, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
