/*
 * Defines the presenter and view pair for requesting the VIP jump target with no input. The view
 * receives a VipJumpResult or a code and message.
 */
package com.gallero.allchat.function.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.other.VipJumpResult;
import com.gallero.allchat.function.IBaseView;

public interface VipUrlV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getVipUrl();
    }

    interface IView extends IBaseView {

        void getVipUrlSuccess(VipJumpResult data);

        void getVipUrlFailed(String code, String msg);

    }
}
