/*
 * Contract for saving the user's settings: the caller passes the settings and an opaque
 * handlerTag, and the view receives both back on success and the tag back on failure to match the
 * reply to its change.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.setting.UserSetting;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 更新用户设置
 */
public interface UpdateUserSettingV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void updateUserSetting(UserSetting setting, int handlerTag);
    }
    
    interface IView extends IBaseView
    {
        void updateUserSettingSuccess(DefaultResult result, UserSetting item, int handlerTag);
        void updateUserSettingFailed(String errCode, String message, int handlerTag);
    }
}
