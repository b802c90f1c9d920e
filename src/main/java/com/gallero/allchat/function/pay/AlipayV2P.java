/*
 * Pairs an abstract presenter that starts an Alipay payment for an id with the view callbacks that
 * receive either the payment result or a failure code and message.
 */
package com.gallero.allchat.function.pay;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.pay.AlipayResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 阿里支付
 */
public interface AlipayV2P {
    abstract class Presenter extends FramePresenter<IView> {
        /**
         * 阿里支付
         */
        public abstract void alipay(int id);
    }

    interface IView extends IBaseView {
        void alipaySuccess(AlipayResult result);

        void alipayFailed(String code,String msg);
    }
}
