/*
 * Declares the paged bill-detail contract: getBill takes a month, a page number and billTimePos,
 * and the view gets the BillResult together with that same billTimePos.
 */
package com.gallero.allchat.function.bill;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.bill.BillResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 账单各月详情
 */

public interface GetBillV2P {

    interface IView extends IBaseView {

        /**
         * billTimePos is the value given to getBill, returned unchanged so the view can tell which
         * requested position this page belongs to.
         */
        void getBillSuccess(BillResult pojo, int billTimePos);

        void getBillFailed(String code, String msg);

    }

    abstract class Presener extends FramePresenter<IView> {

        public abstract void getBill(String month, int page, int billTimePos);

    }

}
