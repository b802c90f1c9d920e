/*
 * Contract for handing a group over to another user, given by group id and user id. It returns a
 * DefaultResult or a failure code and message.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface TransferGroupV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void transferGroup(int groupId, int userId);
    }

    interface IView extends IBaseView {
        void transferGroupSuccess(DefaultResult result);
        void transferGroupFailed(String code, String message);
    }
}
