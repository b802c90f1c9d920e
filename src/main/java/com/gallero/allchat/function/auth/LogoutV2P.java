/*
 * Contract for logging out: logout takes no arguments. The view receives a DefaultResult, or an
 * error code with a message.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface LogoutV2P {
    interface IView extends IBaseView {
        void logoutSuccess(DefaultResult logout);

        void logoutFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<LogoutV2P.IView> {
        public abstract void logout();
    }
}
