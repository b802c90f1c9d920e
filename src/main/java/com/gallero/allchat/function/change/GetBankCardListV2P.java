/*
 * Declares the bank-card-list contract: one parameterless request, answered with a
 * BankCardListResult or a failure code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.BankCardListResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 银行卡列表
 */

public interface GetBankCardListV2P {

    interface IView extends IBaseView {

        void getBankCardListSuccess(BankCardListResult pojo);

        void getBankCardListFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getBankCardList();

    }

}
