/*
 * Defines the presenter and view pair for setting isManager on the members named in userIds. atids
 * and pos go in with the request and come back on success; a failure reports the server's code and
 * message.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

import java.util.ArrayList;

public interface UpdateManageV2P {
    abstract class Presenter extends FramePresenter<IView> {

        public abstract void updateManage(int groupId, String userIds, int isManager,
                                          ArrayList<Integer> atids, int pos);
    }

    interface IView extends IBaseView {

        void updateManageSuccess(DefaultResult data, ArrayList<Integer> atids, int isManager, int pos);

        void updateManageFailed(String code, String msg);
    }
}
