/*
 * Contract for lifting a member's mute in a group by group id and user id. It returns a
 * DefaultResult on success or a code and message on failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface RemoveNoAllowMemberSpeakV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void removeNoAllowMemberSpeak(int groupId, int userId);
    }

    interface IView extends IBaseView {
        void removeNoAllowMemberSpeakSuccess(DefaultResult result);
        void removeNoAllowMemberSpeakFailed(String code, String message);
    }
}
