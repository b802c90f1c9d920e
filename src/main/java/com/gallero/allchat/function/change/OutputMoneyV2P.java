/*
 * Declares the output-money contract: the presenter receives the amount, pay password, output
 * credential and name, payType and useCommissionAmount, and the view gets a DefaultResult with the
 * amount or a failure.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 转出
 */

public interface OutputMoneyV2P {

    interface IView extends IBaseView {

        /**
         * money is the amount the caller passed to outputMoney, returned alongside the
         * DefaultResult.
         */
        void outputMoneySuccess(DefaultResult pojo, double money);

        void outputMoneyFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        /**
         * payType and useCommissionAmount are plain ints and the three strings are passed
         * unvalidated in this contract; implementations define any accepted values.
         */
        public abstract void outputMoney(double money, String payPassword, String outputPayCredential, String outputPayName,
                                         int payType, int useCommissionAmount);

    }

}
