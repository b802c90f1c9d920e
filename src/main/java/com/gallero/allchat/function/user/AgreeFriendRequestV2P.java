/*
 * Contract for accepting a friend request; position travels from agreeFriendRequest to
 * agreeFriendRequestSuccess unchanged, so the view gets back the position it passed in.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface AgreeFriendRequestV2P {
    interface IView extends IBaseView {
        void agreeFriendRequestSuccess(DefaultResult result, int position);
        void agreeFriendRequestFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void agreeFriendRequest(int userId, int position);
    }
}
