/*
 * Covers two pay-password requests, setting a first password and changing an old one to a new one.
 * Both share the same pair of IView callbacks.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdatePayPwdV2P {
    interface IView extends IBaseView {
        void updatePayPwdSuccess(DefaultResult result);
        void updatePayPwdFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updatePayPwd(String oldPwd, String newPwd);
        public abstract void setPayPwd(String payPwd);
    }
}
