/*
 * Contract for loading a group's manage list by group id, with the presenter typed to this IView
 * through FramePresenter and callbacks for a ManageResult or a failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.ManageResult;
import com.gallero.allchat.function.IBaseView;

public interface GetManageV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getManageList(int groupId);
    }

    interface IView extends IBaseView {
        void getManageSuccess(ManageResult result);
        void getManageFailed(String code, String message);
    }
}
