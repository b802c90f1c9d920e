/*
 * Contract for leaving a group by group id, with a DefaultResult on success or a failure code and
 * message otherwise.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface QuitGroupV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void quitGroup(int groupId);
    }

    interface IView extends IBaseView {
        void quitGroupSuccess(DefaultResult result);
        void quitGroupFailed(String code, String message);
    }
}
