/*
 * Contract for loading the award list. getMineAward takes no arguments, and IView receives either
 * a MineAwardResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.MineAwardResult;
import com.gallero.allchat.function.IBaseView;

public interface GetMineAwardV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getMineAward();
    }

    interface IView extends IBaseView{
        void getMineAwardSuccess(MineAwardResult result);
        void getMineAwardFailed(String errorCode, String errorMsg);
    }
}
