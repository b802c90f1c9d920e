/*
 * Defines how one transfer-money record is fetched by its int id. The IView receives either the
 * TransferMoneyDetailResult or an error code with a message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.TransferMoneyDetailResult;
import com.gallero.allchat.function.IBaseView;

public interface TransferMoneyDetailV2P {
    interface IView extends IBaseView {
        void getTransferMoneyDetailSuccess(TransferMoneyDetailResult result);
        void getTransferMoneyDetailFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getTransferMoneyDetail(int detailId);
    }
}
