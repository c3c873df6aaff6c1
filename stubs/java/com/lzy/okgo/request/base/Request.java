// Stand-in for OkGo 3.x (not served by the package registry): collects params and headers, then
// sends the call through OkHttp and delivers the answer to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * execute runs onStart, build and the headers on the main thread; OkHttp then answers on its own
 * thread, where any non-2xx code or convertResponse exception is routed to onFailure, and onError
 * (with a null body) or onSuccess, each then onFinish, are posted to the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        if (value != null) {   // as OkGo does, a null value is left out
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Method, URL and body of the call. */
    protected abstract okhttp3.Request.Builder build();

    public void execute(final Callback<T> callback) {
        onMain(() -> {
            callback.onStart(this);
            okhttp3.Request.Builder builder = build();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> {
                        callback.onError(new Response<>(null));
                        callback.onFinish();
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        T body = callback.convertResponse(response);
                        MAIN.post(() -> {
                            callback.onSuccess(new Response<>(body));
                            callback.onFinish();
                        });
                    } catch (Exception e) {
                        onFailure(call, new IOException(e));
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
