/*
 * Contract for resetting a password: resetPwd takes a phone number, new password and verify code.
 * Success returns the new password to the view along with the result.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ResetPwdV2P {
    interface IView extends IBaseView {
        void resetPwdSuccess(DefaultResult resetPwd,String newPwd);

        void resetPwdFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<ResetPwdV2P.IView> {
        public abstract void resetPwd(String phone, String password,String verifyCode);
    }
}
