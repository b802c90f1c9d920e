/*
 * Contract for renaming a group by group id. It returns a DefaultResult on success or a failure
 * code and message.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateGroupNameV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateGroupName(int groupId, String groupName);
    }

    interface IView extends IBaseView {
        void updateGroupNameSuccess(DefaultResult reuslt);
        void updateGroupNameFailed(String code, String message);
    }
}
