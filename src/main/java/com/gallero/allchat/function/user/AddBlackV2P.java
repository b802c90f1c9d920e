/*
 * Pairs the view callbacks with the presenter contract for adding a user to the black list; the
 * worker subclasses Presenter and reports back through IView.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface AddBlackV2P {
    interface IView extends IBaseView {
        void addBlackSuccess(DefaultResult result, int userId);
        void addBlackFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void addBlack(int userId);
    }
}
