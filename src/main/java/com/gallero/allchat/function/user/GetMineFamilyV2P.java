/*
 * Contract for loading one page of the family list. getMineFamily takes the page number, and IView
 * receives that page's MineFamilyResult or an error code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.user.MineFamilyResult;
import com.gallero.allchat.function.IBaseView;

public interface GetMineFamilyV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getMineFamily(int page);
    }

    interface IView extends IBaseView{
        void getMineFamilySuccess(MineFamilyResult result);
        void getMineFamilyFailed(String errorCode, String errorMsg);
    }
}
