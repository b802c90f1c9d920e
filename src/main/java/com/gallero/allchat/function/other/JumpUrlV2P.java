/*
 * Defines the presenter and view pair for requesting a jump URL with no arguments. The view
 * receives a JumpResult or a failure code and message.
 */
package com.gallero.allchat.function.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.other.JumpResult;
import com.gallero.allchat.function.IBaseView;

public interface JumpUrlV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getJumpUrl();
    }

    interface IView extends IBaseView {

        void getJumpUrlSuccess(JumpResult data);

        void getJumpUrlFailed(String code, String msg);

    }
}
