/*
 * Loads the user's settings through SettingApi and hands the reply to the attached view.
 * getUserSetting only queues the call and returns; success and failure are delivered later through
 * the callback.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.UserSettingResult;

public class GetUserSettingWorker extends GetUserSettingV2P.Presenter
{
    private SettingApi api = Http.createApi(SettingApi.class);

    @Override
    public void getUserSetting()
    {
        api.getUserSetting().enqueue(new DefaultCallBack<UserSettingResult>()
        {
            @Override
            public void success(UserSettingResult settingResult)
            {
                // The view may have been detached while the request was pending, so it is checked
                // here rather than before sending.
                if (v != null)
                {
                    v.getUserSettingSuccess(settingResult);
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
                        // When either code comes back, the view is told about the expired token
                        // and then still receives getUserSettingFailed.
                        v.tokenExpire();
                    }
                    v.getUserSettingFailed(errorCode, message);
                }
            }
        });
    }
}
