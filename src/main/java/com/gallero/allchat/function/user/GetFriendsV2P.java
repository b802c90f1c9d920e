/*
 * Contract for loading the friend list. The isFirst flag given to getFriends is handed back with
 * the result in getFriendsSuccess. getFriendsFailed carries only the code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.FriendsResult;
import com.gallero.allchat.function.IBaseView;

public interface GetFriendsV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getFriends(boolean isFirst);
    }

    interface IView extends IBaseView {
        void getFriendsSuccess(FriendsResult result, boolean isFirst);
        void getFriendsFailed(String errorCode, String errorMsg);
    }
}
