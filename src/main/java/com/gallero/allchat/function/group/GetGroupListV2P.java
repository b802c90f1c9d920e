/*
 * Contract for loading the group list: the isShowByLf flag is not part of the request but is
 * handed back with the GroupResult on success.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupResult;
import com.gallero.allchat.function.IBaseView;

public interface GetGroupListV2P {
    interface IView extends IBaseView {

        void getGroupListSuccess(GroupResult result, boolean isShowByLf);

        void getGroupListFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getGroupList(boolean isShowByLf);

    }
}
