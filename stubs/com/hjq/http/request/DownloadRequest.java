/*
 * Stand-in for EasyHttp (com.hjq.http, not served): downloads a url into a file, reporting on the
 * main thread while the screen lives.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.DownloadInfo;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadRequest {

    private final LifecycleOwner mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * EasyHttp's own download also takes an md5 to check the file against. This stub has no such
     * check and always writes the file anew.
     */
    public void start() {
        DownloadInfo info = new DownloadInfo(mFile);
        Call call = EasyHttp.getClient().newCall(EasyHttp.newRequest(mUrl).method(mMethod.name(), null).build());
        mListener.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, info, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    File parent = mFile.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            EasyHttp.deliver(mOwner, () -> mListener.onProgress(info));
                        }
                    }
                } catch (IOException e) {
                    mFile.delete();
                    fail(call, info, e);
                    return;
                }
                EasyHttp.deliver(mOwner, () -> {
                    mListener.onComplete(info);
                    mListener.onEnd(call);
                });
            }
        });
    }

    private void fail(Call call, DownloadInfo info, Exception e) {
        EasyHttp.deliver(mOwner, () -> {
            mListener.onError(info, e);
            mListener.onEnd(call);
        });
    }
}
