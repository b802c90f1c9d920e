/*
 * Contract between a pay-test screen and its presenter: payTest takes money, payPwd and amount,
 * and the view gets either a success with that amount or an error code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface PayTestV2P {

    interface IView extends IBaseView {
        void payTestSuccess(DefaultResult result, double money);

        void payTestFailed(String errorCode, String errorMessage);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void payTest(int money, int payPwd, double amount);
    }
}
