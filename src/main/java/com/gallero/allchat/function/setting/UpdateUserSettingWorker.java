/*
 * Sends the user's settings to the server and reports back to the attached view. A loading state
 * brackets the request: it starts before the call is queued and ends before either result
 * callback. The same UserSetting object and handlerTag are returned so the view can match the
 * reply.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.UserSetting;

public class UpdateUserSettingWorker extends UpdateUserSettingV2P.Presenter
{
    private SettingApi api = Http.createApi(SettingApi.class);

    @Override
    public void updateUserSetting(UserSetting userSetting, int handlerTag)
    {
        // Only an attached view is told to start loading; the reply callbacks check the view again
        // on their own.
        if (v != null)
        {
            v.startLoading();
        }
        // userSetting must be non-null, since its five getters are read here before the request is
        // queued.
        api.updateUserSetting(userSetting.getAddAuth(),
                userSetting.getPhone(),
                userSetting.getGroup(),
                userSetting.getQrcode(),
                userSetting.getCard()).enqueue(new DefaultCallBack<DefaultResult>()
        {
            @Override
            public void success(DefaultResult result)
            {
                if (v != null)
                {
                    // Loading ends before the result callback, so the view handles the result with
                    // the indicator already cleared.
                    v.finishLoading();
                    v.updateUserSettingSuccess(result, userSetting, handlerTag);
                }
            }

            @Override
            public void fail(String errorCode, String message)
            {
                if (v != null)
                {
                    // Loading is closed first on failure too, then expired-token codes trigger
                    // tokenExpire, and the tagged failure callback follows.
                    v.finishLoading();
                    // 登录状态失效
                    if (errorCode.equals("10002") || errorCode.equals("10001"))
                    {
                        v.tokenExpire();
                    }
                    v.updateUserSettingFailed(errorCode, message, handlerTag);
                }
            }
        });
    }
}
