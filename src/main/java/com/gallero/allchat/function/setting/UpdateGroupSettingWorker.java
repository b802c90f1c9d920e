/*
 * Sends one group's settings to the server and reports back to the attached view. A loading state
 * is started before the request and ended before either result callback. The same GroupSetting
 * object and handlerTag are handed back so the view can apply or roll back that specific change.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.GroupSetting;

public class UpdateGroupSettingWorker extends UpdateGroupSettingV2P.Presenter
{
    private SettingApi api = Http.createApi(SettingApi.class);

    @Override
    public void updateGroupSetting(GroupSetting groupSetting, int handlerTag)
    {
        // If no view is attached now, no loading starts, but a view attached before the reply
        // still gets finishLoading.
        if (v != null)
        {
            v.startLoading();
        }
        // groupSetting must be non-null, because its getters are read here before the request is
        // queued.
        api.updateGroupSetting(groupSetting.getGroupId(),
                groupSetting.getProhibit(),
                groupSetting.getGroupInfo(),
                groupSetting.getWheat(),
                groupSetting.getInvite(),
                groupSetting.getQrcode(),
                groupSetting.getInviteConfirm(),
                groupSetting.getUserInfo()).enqueue(new DefaultCallBack<DefaultResult>()
        {
            @Override
            public void success(DefaultResult result)
            {
                if (v != null)
                {
                    // Loading is ended before the result is delivered, so the view handles the
                    // result with the indicator already cleared.
                    v.finishLoading();
                    // The GroupSetting passed back is the same object the caller passed in,
                    // together with its unchanged handlerTag.
                    v.updateGroupSuccess(result, groupSetting, handlerTag);
                }
            }

            @Override
            public void fail(String errorCode, String message)
            {
                if (v != null)
                {
                    // finishLoading runs before the error handling, so an expired token or failure
                    // never leaves the loading state open.
                    v.finishLoading();
                    // 登录状态失效
                    if (errorCode.equals("10002") || errorCode.equals("10001"))
                    {
                        v.tokenExpire();
                    }
                    v.updateGroupFailed(errorCode, message, handlerTag);
                }
            }
        });
    }
}
