/*
 * Contract for registration: register takes a phone number, password, code and recommend value. On
 * success the phone number and password are echoed back to the view along with the result.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface RegisterV2P {
    interface IView extends IBaseView {
        void registerSuccess(DefaultResult register, String phone, String password);

        void registerFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void register(String phone, String pwd,String code,String recommend);
    }
}
