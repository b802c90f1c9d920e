/*
 * Contract for fetching friend requests. The Presenter offers an unfiltered fetch and a fetch by
 * an int type. Both report through the same two IView methods, so the callback alone does not tell
 * the view which call produced a result.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.FriendRequestResult;
import com.gallero.allchat.function.IBaseView;

public interface GetFriendRequestV2P {

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getAllFriendRequest();

        public abstract void getFriendRequest(int type);
    }

    interface IView extends IBaseView{
        void getFriendRequestSuccess(FriendRequestResult result);
        void getFriendRequestFailed(String errorCode, String errorMsg);
    }
}
