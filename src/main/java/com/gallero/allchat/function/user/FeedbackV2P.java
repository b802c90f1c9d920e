/*
 * Contract for sending feedback made of content text, an int type and contact details, with
 * success and failure reported through the view.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface FeedbackV2P {
    interface IView extends IBaseView {
        void addFeedbackFailed(String code, String message);
        void addFeedbackSuccess(DefaultResult result);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void addFeedback(String content, int type, String contact);
    }
}
