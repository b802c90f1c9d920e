/*
 * Contract for fetching user help content; the request takes no arguments, and the view receives
 * either the result or an error code with its message.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.setting.UserHelpResult;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 获取用户帮助
 */
public interface GetUserHelpV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void getUserHelp();
    }
    
    interface IView extends IBaseView
    {
        void getUserHelpSuccess(UserHelpResult result);
        void getUserHelpFailed(String errCode, String message);
    }
}
