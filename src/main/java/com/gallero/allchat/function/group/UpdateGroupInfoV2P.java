/*
 * Contract for updating a group's notice and info text, where the success callback also receives
 * the notice that was sent.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateGroupInfoV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateGroupInfo(int groupId, String notice, String info);
    }

    interface IView extends IBaseView {
        void updateGroupInfoSuccess(DefaultResult result, String notice);
        void updateGroupInfoFailed(String code, String message);
    }
}
