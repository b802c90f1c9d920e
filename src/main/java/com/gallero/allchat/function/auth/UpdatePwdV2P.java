/*
 * Contract for changing a password: updatePwd takes the old and new passwords. Success hands the
 * new password back to the view with the result.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdatePwdV2P {
    interface IView extends IBaseView {
        void updatePwdSuccess(DefaultResult updatePwd, String newPwd);

        void updatePwdFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<UpdatePwdV2P.IView> {
        public abstract void updatePwd(String oldPassword, String newPassword);
    }
}
