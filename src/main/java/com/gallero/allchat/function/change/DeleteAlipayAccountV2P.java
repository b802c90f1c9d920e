/*
 * Declares the delete-Alipay-account contract: the request takes an account id and a list
 * position, and success returns the DefaultResult with that position.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 支付宝解除绑定
 */

public interface DeleteAlipayAccountV2P {

    interface IView extends IBaseView {

        void deleteAlipayAccountSuccess(DefaultResult pojo, int position);

        void deleteAlipayAccountFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void deleteAlipayAccount(int id, int position);

    }

}
