package com.library.base.util.http;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp; every stored header goes on every request.
 */
public class Http {
    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();
    private static Retrofit retrofit;

    public static void initHttp(Context context, String baseUrl) {
        HEADERS.clear();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> e : HEADERS.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            return chain.proceed(builder.build());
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
