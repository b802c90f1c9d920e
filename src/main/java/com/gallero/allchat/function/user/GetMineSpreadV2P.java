/*
 * Contract for loading the spread list. getMineSpread takes no arguments, and IView receives
 * either a MineSpreadResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.MineSpreadResult;
import com.gallero.allchat.function.IBaseView;

public interface GetMineSpreadV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getMineSpread();
    }

    interface IView extends IBaseView{
        void getMineSpreadSuccess(MineSpreadResult result);
        void getMineSpreadFailed(String errorCode, String errorMsg);
    }
}
