/*
 * Contract for loading user info. getUserInfo takes no arguments, and IView receives either a
 * UserInfoResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.function.IBaseView;

public interface GetUserInfoV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getUserInfo();
    }

    interface IView extends IBaseView {
        void getUserInfoSuccess(UserInfoResult result);
        void getUserInfoFailed(String errorCode, String errorMsg);
    }
}
