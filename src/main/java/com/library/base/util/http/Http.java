/*
 * initHttp builds one OkHttp client whose interceptor copies the shared header map onto each
 * outgoing request and may rewrite its address. It then wraps that client in Retrofit with Gson
 * for createApi. Call initHttp before createApi. It also clears every stored header, so add
 * headers after it.
 */
package com.library.base.util.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp; every stored header goes on every request. When the allchat.server setting
 * is given, requests to the bank-card check host go to that server instead.
 */
public class Http {
    /**
     * A concurrent map lets headers be added or removed while the interceptor is iterating it for
     * a request.
     */
    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();
    /**
     * HttpUrl.parse returns null for the empty default, which turns the redirect off.
     */
    private static final HttpUrl SERVER = HttpUrl.parse(System.getProperty("allchat.server", ""));
    private static Retrofit retrofit;

    public static void initHttp(Context context, String baseUrl) {
        HEADERS.clear();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // Headers are read at send time, so one added after initHttp applies to later
                // requests. header() replaces any header of the same name.
                for (Map.Entry<String, String> e : HEADERS.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
                HttpUrl url = chain.request().url();
                if (SERVER != null && "ccdcapi.alipay.com".equals(url.host())) {
                    // Only the scheme, host and port change; the path and query stay.
                    builder.url(url.newBuilder().scheme(SERVER.scheme()).host(SERVER.host()).port(SERVER.port()).build());
                }
                return chain.proceed(builder.build());
            }
        }).build();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static void addHeader(String name, String value) {
        HEADERS.put(name, value);
    }

    public static void removeHeader(String name) {
        HEADERS.remove(name);
    }

    public static <T> T createApi(Class<T> api) {
        return retrofit.create(api);
    }
}
