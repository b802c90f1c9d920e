/*
 * Turns Retrofit's Callback into success and fail hooks. A body whose isOk holds goes to success,
 * and every other outcome reaches fail with a string code.
 */
package com.gallero.allchat.api;

import android.util.Log;

import com.library.base.util.LogUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultCallBack<T extends DefaultResult> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit leaves the body null for non-2xx responses, so HTTP errors are reported as code
        // -1.
        DefaultResult result = response.body();
        try {
            if (result == null) {
                fail("-1", "服务器执行错误，请重试");
            } else if (result.isOk()) {
                success((T) result);
            } else {
                fail(result.getCode(), result.getMsg());
            }
        } catch (Exception e) {
            // Exceptions thrown by success or fail stop here after they are logged.
            LogUtil.e("Request CustomCallBack", e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            Log.i("TAG_ERROR", String.valueOf(t.getMessage()));
            // Connection and DNS failures map to -2. Any other throwable maps to -3 with its
            // message, which becomes "null" when the message is absent.
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                fail("-2" , "网络错误，请检查本地网络");
            } else {
                fail("-3", t.getMessage()+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract void success(T result);

    public abstract void fail(String code, String msg);
}
