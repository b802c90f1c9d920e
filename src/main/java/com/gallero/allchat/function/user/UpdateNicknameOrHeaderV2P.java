/*
 * Defines changing the nickname, the header image URL or both. The success callback passes back
 * only the header URL, not the nickname.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface UpdateNicknameOrHeaderV2P {
    interface IView extends IBaseView {
        void updateNicknameOrHeaderSuccess(DefaultResult result, String headerUrl);

        void updateNicknameOrHeaderFailed(String errorCode, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void updateNicknameOrHeader(String nickname, String headerImgUrl);
    }
}
