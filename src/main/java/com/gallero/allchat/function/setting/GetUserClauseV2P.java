/*
 * Contract for fetching user clause content of a given type; the success callback gets the
 * requested type back with the result, so one view can tell replies for different types apart.
 */
package com.gallero.allchat.function.setting;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.setting.UserClauseResult;
import com.gallero.allchat.function.IBaseView;

/**
 * Description 获取用户条款
 */
public interface GetUserClauseV2P
{
    abstract class Presenter extends FramePresenter<IView>
    {
         public abstract void getUserClause(int type);
    }
    
    interface IView extends IBaseView
    {
        void getUserClauseSuccess(UserClauseResult result, int type);
        void getUserClauseFailed(String errCode, String message);
    }
}
