// Stand-in for OkGo 3.x (com.lzy.okgo): only the members this app calls; HTTP goes through OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** String params only: a form body; with a file: multipart/form-data. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, MultipartBody.Part> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** isReplace is accepted as in OkGo; a key set twice keeps the last value. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file, String fileName, MediaType contentType) {
        files.put(key, MultipartBody.Part.createFormData(key, fileName, RequestBody.create(contentType, file)));
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
            for (MultipartBody.Part part : files.values()) multipart.addPart(part);
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }
}
