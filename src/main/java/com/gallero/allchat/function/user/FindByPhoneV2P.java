/*
 * Contract for looking a user up by phone number: the presenter takes the phone string, and the
 * view receives either a FindByPhoneResult or a failure code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.FindByPhoneResult;
import com.gallero.allchat.function.IBaseView;

public interface FindByPhoneV2P {
    interface IView extends IBaseView {
        void findByPhoneSuccess(FindByPhoneResult result);
        void findByPhoneFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void findByPhone(String phone);
    }
}
