/*
 * Contract for clearing the lock password, either with no arguments or with the lock and login
 * passwords supplied; both overloads report through cleanLockSuccess and cleanLockFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface CleanLockV2P {
    interface IView extends IBaseView {
        void cleanLockSuccess(DefaultResult result);
        void cleanLockFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void cleanLock();
        public abstract void cleanLock(String lockPwd, String loginPwd);
    }
}
