/*
 * Declares the input-money order contract: the request takes an amount, and success returns the
 * InputMoneyOrderResult together with that same amount.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.InputMoneyOrderResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 转入
 */

public interface InputMoneyOrderV2P {

    interface IView extends IBaseView {

        void inputMoneyOrderSuccess(InputMoneyOrderResult pojo, double money);

        void inputMoneyOrderFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void inputMoneyOrder(double money);

    }

}
