/*
 * Contract for creating a group: createGroup takes operateType, a name and userIds, all as
 * strings, and the view gets a DefaultResult or a code and message.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface CreateGroupV2P {
    interface IView extends IBaseView {

        void createGroupSuccess(DefaultResult result);

        void createGroupFailed(String code, String message);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void createGroup(String operateType, String name, String userIds);

    }
}
