// Stand-in for OkGo 3.x (not served by the package registry): the answer handed to the callback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
