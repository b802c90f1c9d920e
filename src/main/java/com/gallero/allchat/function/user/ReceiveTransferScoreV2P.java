/*
 * Contract for receiving a score transfer identified by id. receiveTransferScoreSuccess gets the
 * same score and id back alongside the DefaultResult, with score placed before id.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ReceiveTransferScoreV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void receiveTransferScore(int id, int score);
    }

    interface IView extends IBaseView{
        void receiveTransferScoreSuccess(DefaultResult result, int score, int id);
        void receiveTransferScoreFailed(String errorCode, String errorMsg);
    }
}
