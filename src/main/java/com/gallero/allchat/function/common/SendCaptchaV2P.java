/*
 * Contract for requesting a captcha for a mobile number with an int type; IView has no IBaseView
 * parent and so no tokenExpire callback.
 */
package com.gallero.allchat.function.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;

public interface SendCaptchaV2P {
    interface IView {
        void sendCaptchaSuccess(DefaultResult result);

        void sendCaptchaFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void sendCaptcha(String mobile, int type);
    }
}
