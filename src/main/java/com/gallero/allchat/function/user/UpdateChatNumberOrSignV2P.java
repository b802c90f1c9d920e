/*
 * Defines how the chat number or signature is changed. The Presenter method, named
 * updateChatNumberOrSignFailed, takes both strings, and the IView receives a DefaultResult or an
 * error code with a message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateChatNumberOrSignV2P {
    interface IView extends IBaseView {
        void updateChatNumberOrSignSuccess(DefaultResult result);
        void updateChatNumberOrSignFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateChatNumberOrSignFailed(String chatNumber, String signature);
    }
}
