/*
 * Contract for loading the members of the group given by an int target; success delivers a
 * GroupMembersResult and failure a code and message, with tokenExpire from IBaseView.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.function.IBaseView;

public interface GetGroupMemberV2P {
    interface IView extends IBaseView {

        void getGroupMemberSuccess(GroupMembersResult result);

        void getGroupMemberFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getGroupMember(int target);

    }
}
