/*
 * Defines setting a remark on a friend. The IView's success callback gets the userId and remark
 * that were sent, alongside the DefaultResult.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateFriendRemarkV2P {
    interface IView extends IBaseView {
        void updateFriendRemarkSuccess(DefaultResult result, int userId, String remark);
        void updateFriendRemarkFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateFriendRemark(int userId, String remark);
    }
}
