/*
 * Pairs an abstract presenter that starts a WeChat payment for an id with the view callbacks that
 * receive either the payment result or a failure code and message.
 */
package com.gallero.allchat.function.pay;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.pay.WeChatPayResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 微信支付
 */
public interface PayByWechatV2P {
    abstract class Presenter extends FramePresenter<IView> {
        /**
         * 微信支付
         */
        public abstract void payByWechat(int id);
    }

    interface IView extends IBaseView {
        void payByWechatSuccess(WeChatPayResult result);

        void payByWechatFailed(String code,String msg);
    }
}
