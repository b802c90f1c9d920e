/*
 * Declares the clear-bills contract: a presenter subclass implements clearBills, and the outcome
 * comes back through clearBillsSuccess or clearBillsFailed.
 */
package com.gallero.allchat.function.bill;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ClearBillsV2P {

    interface IView extends IBaseView {

        void clearBillsSuccess(DefaultResult pojo);

        void clearBillsFailed(String code, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void clearBills();

    }
}
