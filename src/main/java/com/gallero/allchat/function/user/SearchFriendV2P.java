/*
 * Contract for searching friends by keyword. searchFriend takes the keyword, and IView receives
 * either a SearchFriendResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.SearchFriendResult;
import com.gallero.allchat.function.IBaseView;

public interface SearchFriendV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void searchFriend(String keyword);
    }

    interface IView extends IBaseView{
        void searchFriendSuccess(SearchFriendResult result);
        void searchFriendFailed(String errorCode, String errorMsg);
    }
}
