// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.model;

/**
 * The converted result of a request; its body is null when the request failed.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
