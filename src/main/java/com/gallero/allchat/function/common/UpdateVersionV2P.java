/*
 * Contract for a version check: updateVersion takes no arguments, and the view gets an
 * UpdateVersionResult or a code and message, plus tokenExpire through IBaseView.
 */
package com.gallero.allchat.function.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.common.UpdateVersionResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateVersionV2P {

    interface IView extends IBaseView {
        void updateVersionSuccess(UpdateVersionResult result);

        void updateVersionFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateVersion();
    }

}
