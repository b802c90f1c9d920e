/*
 * Declares the bind-bank-card contract: the presenter takes card number, real name, bank name and
 * branch, and the view gets a DefaultResult or a failure code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 绑定银行卡
 */

public interface BindBankCardV2P {

    interface IView extends IBaseView {

        void bindBankCardSuccess(DefaultResult pojo);

        void bindBankCardFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void bindBankCard(String bankCardNo, String realName, String bankName, String branchBank);

    }
}
