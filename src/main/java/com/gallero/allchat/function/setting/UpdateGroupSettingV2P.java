/*
 * Contract for saving one group's settings: the caller passes the settings and an opaque
 * handlerTag, and both come back in the callbacks so the view knows which change finished.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.setting.GroupSetting;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 更新群聊设置
 */
public interface UpdateGroupSettingV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void updateGroupSetting(GroupSetting setting, int handlerTag);
    }
    
    interface IView extends IBaseView
    {
        void updateGroupSuccess(DefaultResult result, GroupSetting item, int handlerTag);
        void updateGroupFailed(String errCode, String message, int handlerTag);
    }
}
