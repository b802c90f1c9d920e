/*
 * Defines the presenter and view pair for changing a group's join-request setting. The view gets
 * the status and position back unchanged on success, or the server's code and message on failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateGroupRequestV2P {
    abstract class Presenter extends FramePresenter<IView> {

        /**
         * @param groupId 创建群Id
         * @param joinGroupStatus 申请保留字段
         * @param pos 出该页面的索引下标
         */
        public abstract void updateGroupRequest(int groupId, int joinGroupStatus, int pos);
    }

    interface IView extends IBaseView {
        void updateGroupRequestSuccess(DefaultResult data, int joinGroupStatus, int pos);

        void updateGroupRequestFailed(String code, String msg);
    }
}
