/*
 * Defines setting a lock password. Success hands lockPwd back to the IView, and failure goes to
 * updateLocKFailed with the error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateLockV2P {
    interface IView extends IBaseView {
        void updateLockSuccess(DefaultResult result, String lockPwd);
        void updateLocKFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateLock(String lockPwd);
    }
}
