/*
 * Stand-in for EasyHttp (com.hjq.http, not served): a request made from an IRequestApi, whose
 * public fields are the parameters; the answer is parsed with Gson into the callback's type.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    IRequestApi mApi;

    BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    @SuppressWarnings("unchecked")
    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    String url() {
        String host = mApi instanceof IRequestHost ? ((IRequestHost) mApi).getHost() : EasyConfig.getInstance().getServer();
        String api = mApi.getApi();
        // The host ends in a slash and a path may start with one: they are joined by one slash.
        return host.endsWith("/") && api.startsWith("/") ? host + api.substring(1) : host + api;
    }

    /** The api's public instance fields that hold a value, by name. */
    Map<String, Object> params() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (Field field : mApi.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(mApi);
                if (value != null) {
                    params.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    abstract Request createRequest(Map<String, Object> params);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener listener) {
        Type type = resultType(listener.getClass());
        Call call = EasyHttp.getClient().newCall(createRequest(params()));
        listener.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException(failureMessage(response.code(), body));
                    }
                    // Successful answers are parsed here straight into the callback's type with
                    // Gson. EasyHttp itself passes the response to the request handler set in its
                    // configuration.
                    result = GSON.fromJson(body, type);
                } catch (Exception e) {
                    fail(listener, call, e);
                    return;
                } finally {
                    response.close();
                }
                EasyHttp.deliver(mOwner, () -> {
                    listener.onSucceed(result);
                    listener.onEnd(call);
                });
            }
        });
    }

    /** The message of the server's error envelope, else the status. */
    private static String failureMessage(int status, String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject().get("message").getAsString();
        } catch (RuntimeException e) {
            return "服务器响应异常（" + status + "）";
        }
    }

    private void fail(OnHttpListener<?> listener, Call call, Exception e) {
        EasyHttp.deliver(mOwner, () -> {
            listener.onFail(e);
            listener.onEnd(call);
        });
    }

    /** The type argument the callback's class gives HttpCallback. */
    private static Type resultType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
