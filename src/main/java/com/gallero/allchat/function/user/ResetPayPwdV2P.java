/*
 * Contract for resetting the pay password. resetPayPwd takes the new password, its confirmation
 * and vcode, and IView receives either a DefaultResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ResetPayPwdV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void resetPayPwd(String payPwd, String confirmPwd, String vcode);
    }

    interface IView extends IBaseView{
        void resetPayPwdSuccess(DefaultResult result);
        void resetPayPwdFailed(String errorCode, String errorMsg);
    }
}
