/*
 * Contract for declining a friend request by its request id; position passes through unchanged to
 * disagreeFriendRequestSuccess, so the view gets back the value it supplied.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface DisagreeFriendRequestV2P {
    interface IView extends IBaseView {
        void disagreeFriendRequestSuccess(DefaultResult result, int position);
        void disagreeFriendRequestFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void disagreeFriendRequest(int requestId, int position);
    }
}
