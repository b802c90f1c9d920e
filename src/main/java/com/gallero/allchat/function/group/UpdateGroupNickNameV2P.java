/*
 * Contract for setting a user's nickname inside a group. The success callback carries a userId and
 * nickName alongside the DefaultResult, so the caller can update that member locally.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateGroupNickNameV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateGroupNickName(int groupId, int userId, String nickName);
    }

    interface IView extends IBaseView {
        void updateGroupNickNameSuccess(DefaultResult result,int userId, String nickName);
        void updateGroupNickNameFailed(String code, String message);
    }
}
