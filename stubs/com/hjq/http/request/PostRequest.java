/*
 * Stand-in for EasyHttp (com.hjq.http, not served): a POST with a form body, a multipart body
 * when a parameter is a file, or a JSON body when the api asks for one.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    Request createRequest(Map<String, Object> params) {
        RequestBody body;
        if (mApi instanceof IRequestType && ((IRequestType) mApi).getType() == BodyType.JSON) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), GSON.toJson(params));
        } else if (params.values().stream().anyMatch(value -> value instanceof File)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.get(type == null ? "application/octet-stream" : type), file));
                } else {
                    builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = builder.build();
        }
        return EasyHttp.newRequest(url()).post(body).build();
    }
}
