/*
 * Defines sending an int score to another user with a password. The IView's success callback gets
 * the score that was passed to transferScore, alongside the DefaultResult.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface TransferScoreV2P {
    interface IView extends IBaseView {
        void transferScoreSuccess(DefaultResult result, int score);
        void transferScoreFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void transferScore(int destUserId, int score, String pwdChat);
    }
}
