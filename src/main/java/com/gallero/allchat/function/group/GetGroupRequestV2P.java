/*
 * Contract for loading group requests, either for one group by target or across all groups. Both
 * calls report to the same success and failure methods, so the view cannot tell which one
 * answered.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupRequestResult;
import com.gallero.allchat.function.IBaseView;

public interface GetGroupRequestV2P {
    interface IView extends IBaseView {
        void getGroupRequestSuccess(GroupRequestResult result);

        void getGroupRequestFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getGroupRequest(int target);

        public abstract void getAllGroupRequest();

    }
}
