/*
 * Fetches user help content through SettingApi and reports the outcome to the attached view.
 * getUserHelp only queues the request, so results are delivered later through the callback.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.UserHelpResult;

public class GetUserHelpWorker extends GetUserHelpV2P.Presenter
{
    private SettingApi api = Http.createApi(SettingApi.class);

    @Override
    public void getUserHelp()
    {
        api.getUserHelp().enqueue(new DefaultCallBack<UserHelpResult>()
        {
            @Override
            public void success(UserHelpResult result)
            {
                // The view is read when the reply arrives, so a view detached before then gets no
                // callback at all.
                if (v != null)
                {
                    v.getUserHelpSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String message)
            {
                if (v != null)
                {
                    // 登录状态失效
                    if (errorCode.equals("10002") || errorCode.equals("10001"))
                    {
                        // tokenExpire is called first for these codes, and getUserHelpFailed
                        // follows in every failure case while a view is attached.
                        v.tokenExpire();
                    }
                    v.getUserHelpFailed(errorCode, message);
                }
            }
        });
    }
}
