/*
 * Shared HTTP client. get and post turn OkHttpParams into a query string or a form body, in
 * insertion order, and pass the request to send, which runs it on okhttp's own threads. Every
 * outcome, success or failure, is posted through a main-looper Handler, so callbacks may touch
 * views.
 */
package com.sp.channel.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the SDK's server over okhttp3 and hands the answer to the callback on the main thread.
 */
public class OkHttp {

    private static OkHttp instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * Lazily creates the single instance; the method is synchronized so two first calls cannot
     * make two clients.
     */
    public static synchronized OkHttp getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttp();
        }
        return instance;
    }

    public void get(String url, OkHttpParams params, OKHttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException at once for a malformed url, before anything
        // is queued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // addQueryParameter encodes names and values and appends them after any query already
            // in the url.
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    public void post(String url, OkHttpParams params, OKHttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private void send(Request request, final OKHttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so that it reaches onFailure
                    // like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body().string();
                    // The callback's class must list OKHttpCallback as its first directly
                    // implemented interface: an anonymous new OKHttpCallback<Response>() {} is
                    // parsed into Response, while a raw implementation gets the body string.
                    Type type = callback.getClass().getGenericInterfaces()[0];
                    final Object parsed = type instanceof ParameterizedType
                            ? gson.fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]) : body;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body, parsed);
                        }
                    });
                } catch (Exception e) {
                    // Errors from reading, the type lookup or the Gson parse all end up in
                    // onFailure, posted to the main thread.
                    fail(callback, e);
                } finally {
                    // Closing in finally releases the connection on every path; the body string
                    // has already been read.
                    response.close();
                }
            }
        });
    }

    private void fail(final OKHttpCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
