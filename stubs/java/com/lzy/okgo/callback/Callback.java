// Stand-in for OkGo 3.x (not served by the package registry): the callback of a request.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Main thread, before the request is built, so headers added here go out. */
    void onStart(Request<T, ? extends Request> request);

    /** OkHttp thread: turns the raw answer into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Exception;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
