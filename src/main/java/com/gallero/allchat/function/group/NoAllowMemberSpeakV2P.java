/*
 * Contract for muting a group member: the presenter takes group id, user id and an int time that
 * is sent to the server as given. The view gets a DefaultResult or a failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface NoAllowMemberSpeakV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void noAllowMemberSpeak(int groupId, int userId, int time);
    }

    interface IView extends IBaseView {
        void noAllowMemberSpeakSuccess(DefaultResult result);
        void noAllowMemberSpeakFailed(String code, String message);
    }
}
