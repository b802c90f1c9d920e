/*
 * Requests a group's settings through SettingApi and reports the outcome to the attached view.
 * getGroupSetting returns at once after queuing the call, so every result arrives later through
 * the success or fail callback.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.GroupSettingResult;

public class GetGroupSettingWorker extends GetGroupSettingV2P.Presenter
{
    private SettingApi api = Http.createApi(SettingApi.class);

    @Override
    public void getGroupSetting(int gid)
    {
        api.getGroupSetting(gid).enqueue(new DefaultCallBack<GroupSettingResult>()
        {
            @Override
            public void success(GroupSettingResult result)
            {
                // The view is checked when the reply arrives, not when the request starts, so a
                // view detached in the meantime receives nothing.
                if (v != null)
                {
                    v.getGroupSettingSuccess(result);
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
                        // For either of these codes the view is told about the expired token first
                        // and then still receives getGroupSettingFailed with the same code and
                        // message.
                        v.tokenExpire();
                    }
                    v.getGroupSettingFailed(errorCode, message);
                }
            }
        });
    }
}
