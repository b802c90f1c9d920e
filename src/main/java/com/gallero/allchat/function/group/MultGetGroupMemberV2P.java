/*
 * Contract for fetching one group's members, where groupId and isLastRequest are handed back in
 * both callbacks, so each reply can be matched to the call that made it.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.function.IBaseView;

public interface MultGetGroupMemberV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void multGetGroupMember(int groupId,boolean isLastRequest);
    }

    interface IView extends IBaseView {
        void multGroupMemberFailed(String code, String message,int groupId,boolean isLastRequest);
        void multGetGroupMemberSuccess(GroupMembersResult result,int groupId,boolean isLastRequest);

    }
}
