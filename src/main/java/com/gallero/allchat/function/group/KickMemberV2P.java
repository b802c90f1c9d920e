/*
 * Contract for removing one user, given by user id, from a group. It returns a DefaultResult on
 * success or a code and message on failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface KickMemberV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void kickMember(int groupId, int userId);
    }

    interface IView extends IBaseView {
        void kickMemberSuccess(DefaultResult result);
        void kickMemberFailed(String code, String message);
    }
}
