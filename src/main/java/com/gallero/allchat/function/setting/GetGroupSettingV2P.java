/*
 * Contract for loading one group's settings: the presenter takes a group id and starts the
 * request, and the view later receives either the result or an error code with its message.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.setting.GroupSettingResult;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 获取群聊设置
 */
public interface GetGroupSettingV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void getGroupSetting(int gid);
    }
    
    interface IView extends IBaseView
    {
        void getGroupSettingSuccess(GroupSettingResult result);
        void getGroupSettingFailed(String errCode, String message);
    }
}
