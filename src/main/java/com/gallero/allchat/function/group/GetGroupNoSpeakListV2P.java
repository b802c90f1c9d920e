/*
 * Contract for loading the no-speak list of the group given by an int target; the view gets a
 * GroupNoSpeakResult or a code and message, plus tokenExpire from IBaseView.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.group.GroupNoSpeakResult;
import com.gallero.allchat.function.IBaseView;

public interface GetGroupNoSpeakListV2P {
    interface IView extends IBaseView {

        void getGroupNoSpeakListSuccess(GroupNoSpeakResult result);

        void getGroupNoSpeakListFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getGroupNoSpeakList(int target);

    }
}
