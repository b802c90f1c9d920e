/*
 * Declares the bill-time contract: the presenter offers a single parameterless getBillTime
 * request, and the view gets either a BillTimeResult or a failure code and message.
 */
package com.gallero.allchat.function.bill;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.bill.BillTimeResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 账单时间
 */

public interface GetBillTimeV2P {

    interface IView extends IBaseView {

        void getBillTimeSuccess(BillTimeResult pojo);

        void getBillTimeFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getBillTime();

    }

}
