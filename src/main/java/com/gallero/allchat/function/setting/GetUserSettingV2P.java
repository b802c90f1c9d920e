/*
 * Contract for loading the current user's settings; the request takes no arguments, and the view
 * receives either the result or an error code with its message.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.setting.UserSettingResult;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 获取用户设置
 */
public interface GetUserSettingV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void getUserSetting();
    }
    
    interface IView extends IBaseView
    {
        void getUserSettingSuccess(UserSettingResult settingResult);
        void getUserSettingFailed(String errCode, String message);
    }
}
