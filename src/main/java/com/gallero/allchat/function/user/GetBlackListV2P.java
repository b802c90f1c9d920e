/*
 * Contract for fetching the blacklist. A Presenter subclass starts the fetch with no arguments and
 * reports to IView through getBlackListSuccess with the result, or getBlackListFailed with the
 * error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.BlackListResult;
import com.gallero.allchat.function.IBaseView;

public interface GetBlackListV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getBlackList();
    }

    interface IView extends IBaseView{
        void getBlackListSuccess(BlackListResult result);
        void getBlackListFailed(String errorCode, String errorMsg);
    }
}
