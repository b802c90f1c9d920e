/*
 * Contract for joining a group by QR code using only the group id, with a DefaultResult on success
 * or a code and message on failure.
 */
package com.gallero.allchat.function.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface JoinGroupQrCodeV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void joinGroupQrCode(int groupId);
    }

    interface IView extends IBaseView {
        void joinGroupQrCodeSuccess(DefaultResult result);
        void joinGroupQrCodeFailed(String code, String message);
    }
}
