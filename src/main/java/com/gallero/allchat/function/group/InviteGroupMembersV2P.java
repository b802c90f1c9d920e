/*
 * Contract for inviting users to a group: the presenter takes the group id and all user ids as a
 * single String, and the view gets a DefaultResult or a failure code and message.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface InviteGroupMembersV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void inviteGroupMembers(int groupId, String userIds);
    }

    interface IView extends IBaseView {
        void inviteGroupMembersSuccess(DefaultResult result);
        void inviteGroupMembersFailed(String code, String message);
    }
}
