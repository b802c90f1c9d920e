/*
 * Contract for logging in: login takes a phone number and password. The view receives the
 * LoginResult, or an error code with a message.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.auth.LoginResult;
import com.gallero.allchat.function.IBaseView;

public interface LoginV2P {
    interface IView extends IBaseView {
        void loginSuccess(LoginResult login);

        void loginFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void login(String phone, String password);
    }
}
