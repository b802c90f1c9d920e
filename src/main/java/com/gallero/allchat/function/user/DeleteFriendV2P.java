/*
 * Contract for removing a friend; deleteFriendSuccess receives back both the userId and the
 * position given to deleteFriend, so the view need not remember them.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface DeleteFriendV2P {
    interface IView extends IBaseView {
        void deleteFriendSuccess(DefaultResult result, int userId, int position);
        void deleteFriendFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void deleteFriend(int userId, int position);
    }
}
