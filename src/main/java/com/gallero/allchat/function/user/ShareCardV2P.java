/*
 * Pairs an IView that receives share-card outcomes with a Presenter whose shareCard takes a sender
 * id, a target user id and an int value.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ShareCardV2P {
    interface IView extends IBaseView {
        void shareCardSuccess(DefaultResult result);
        void shareCardFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void shareCard(int from_user_id,int user_id,int value);
    }
}
