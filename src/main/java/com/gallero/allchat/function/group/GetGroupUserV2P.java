/*
 * Contract for loading one user within a group, given the group's targetId and the userId; the
 * view gets a GroupUserResult or a code and message, plus tokenExpire through IBaseView.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupUserResult;
import com.gallero.allchat.function.IBaseView;

public interface GetGroupUserV2P {
    interface IView extends IBaseView {

        void getGroupUserSuccess(GroupUserResult result);

        void getGroupUserFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getGroupUser(int targetId, int userId);
    }
}
