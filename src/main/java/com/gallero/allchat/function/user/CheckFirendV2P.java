/*
 * Contract for asking whether a given user id is a friend; the view hears the answer through
 * isYourFriends, isNotYouFriends or checkFriendFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.function.IBaseView;

public interface CheckFirendV2P {
    interface IView extends IBaseView {
        void isYourFriends(int id);
        void isNotYouFriends(int id);
        void checkFriendFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void checkFriend(int id);
    }
}
