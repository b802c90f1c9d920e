/*
 * Fetches user clause content for a type through SettingApi and passes the reply to the attached
 * view. The call is queued and getUserClause returns at once; the type argument is kept by the
 * callback and sent back on success.
 */
package com.gallero.allchat.function.setting;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.SettingApi;
import com.gallero.allchat.bean.setting.UserClauseResult;

public class GetUserClauseWorker extends GetUserClauseV2P.Presenter
{
    private SettingApi settingApi = Http.createApi(SettingApi.class);

    @Override
    public void getUserClause(int type)
    {
        settingApi.getUserClause(type).enqueue(new DefaultCallBack<UserClauseResult>()
        {
            @Override
            public void success(UserClauseResult result)
            {
                if (v != null)
                {
                    // The captured type is passed back because several requests of different types
                    // may be in flight, and their replies can arrive in any order.
                    v.getUserClauseSuccess(result, type);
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
                        // These codes cause a tokenExpire call, and the view then still receives
                        // getUserClauseFailed; the type is not passed on failure.
                        v.tokenExpire();
                    }
                    v.getUserClauseFailed(errorCode, message);
                }
            }
        });
    }
}
