/*
 * Contract for checking a bank card number: checkBank takes a cardBin flag and the number, and
 * IView does not extend IBaseView, so it has no tokenExpire callback.
 */
package com.gallero.allchat.function.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.common.CheckBankResult;

public interface CheckBankV2P {
    interface IView {

        void checkBankSuccess(CheckBankResult result);

        void checkBankFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void checkBank(boolean cardBin, String cardNo);
    }
}
