/*
 * Pairs a certification view with its presenter. doUserCert takes a user id, token, real name and
 * card id, and the view gets success or failure back.
 */
package com.gallero.allchat.function.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface DoUserCertV2P {
    interface IView extends IBaseView {
        void doUserCertSuccess(DefaultResult userCert);

        void doUserCertFailed(String errCode, String msg);
    }

    abstract class Presenter extends FramePresenter<DoUserCertV2P.IView> {
        public abstract void doUserCert(String userId, String token, String realName, String cardId);
    }
}
