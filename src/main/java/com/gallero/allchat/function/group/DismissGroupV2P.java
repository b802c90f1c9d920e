/*
 * Contract for dismissing the group given by an int target; the view gets a DefaultResult or an
 * error code and message, plus tokenExpire through IBaseView.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface DismissGroupV2P {
    interface IView extends IBaseView {

        void dismissGroupSuccess(DefaultResult result);

        void dismissGroupFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void dismissGroup(int target);

    }
}
