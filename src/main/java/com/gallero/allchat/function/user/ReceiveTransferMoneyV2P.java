/*
 * Contract for receiving a money transfer identified by id. receiveTransferMoneySuccess gets the
 * same money and id back alongside the DefaultResult; note that money comes before id there.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ReceiveTransferMoneyV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void receiveTransferMoney(int id, double money);
    }

    interface IView extends IBaseView{
        void receiveTransferMoneySuccess(DefaultResult result, double money, int id);
        void receiveTransferMoneyFailed(String errorCode, String errorMsg);
    }
}
