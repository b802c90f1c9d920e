/*
 * Defines how one score-transfer record is loaded: getTransferScore takes an int id. The IView
 * receives a TransferScoreDetailResult or an error code with a message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.TransferScoreDetailResult;
import com.gallero.allchat.function.IBaseView;

public interface TransferScoreDetailV2P {
    interface IView extends IBaseView {
        void getTransferScoreSuccess(TransferScoreDetailResult result);
        void getTransferScoreFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getTransferScore(int id);
    }
}
