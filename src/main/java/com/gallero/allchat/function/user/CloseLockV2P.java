/*
 * Contract for the argument-free closeLock request, whose outcome the view hears through
 * closeLockSuccess or closeLockFailed; the worker supplies the implementation.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface CloseLockV2P {
    interface IView extends IBaseView {
        void closeLockSuccess(DefaultResult result);
        void closeLockFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void closeLock();
    }
}
