/*
 * OkHttp.send reads T from the implementing class's first interface to choose what the body is
 * parsed into.
 */
package com.sp.channel.http;

/**
 * Answer of an OkHttp call, on the main thread. onSuccess gets the body text and the body
 * parsed with Gson into T (the text itself where the callback names no type).
 */
public interface OKHttpCallback<T> {

    void onSuccess(String body, T response);

    void onFailure(Exception e);
}
