/*
 * Declares the contract for sending a friend request: the presenter offers two variants, one of
 * them carrying an extra sourceId, and both report back through the same pair of IView callbacks.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface AddFriendV2P {
    interface IView extends IBaseView {
        void sendAddFriendSuccess(DefaultResult result);
        void sendAddFriendFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void sendAddFriend(int id, String message, String nickname, int type);
        public abstract void sendAddFriendWithSourceId(int friendId, String message, String nickname, int type, int sourceId);
    }
}
