/*
 * Declares the Alipay-account-list contract: the presenter has one parameterless request, and the
 * view gets an AlipayAccountListResult or a code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.AlipayAccountListResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 支付宝账号列表
 */

public interface AlipayAccountListV2P {

    interface IView extends IBaseView {

        void getAlipayAccountListSuccess(AlipayAccountListResult pojo);

        void getAlipayAccountListFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getAlipayAccountList();

    }

}
