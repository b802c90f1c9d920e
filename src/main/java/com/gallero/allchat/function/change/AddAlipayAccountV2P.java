/*
 * Declares the add-Alipay-account contract: the presenter takes an account number and a real name,
 * and the view hears back through a success or a failure callback.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 添加支付宝账号
 */

public interface AddAlipayAccountV2P {

    interface IView extends IBaseView {

        void addAlipayAccountSuccess(DefaultResult pojo);

        void addAlipayAccountFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void addAlipayAccount(String accountNo, String realName);

    }

}
