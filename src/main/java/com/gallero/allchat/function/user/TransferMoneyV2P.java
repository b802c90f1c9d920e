/*
 * Defines a money transfer: the Presenter takes a String target id, an int paySource, a double
 * amount and a pay password. The IView's success callback gets the amount back beside the result.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.TransferMoneyResult;
import com.gallero.allchat.function.IBaseView;

public interface TransferMoneyV2P {
    interface IView extends IBaseView {
        void transferMoneySuccess(TransferMoneyResult result, double money);
        void transferMoneyFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void transferMoney(String toUserId,int paySource, double money, String payPwd);
    }
}
