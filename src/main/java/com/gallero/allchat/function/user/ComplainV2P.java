/*
 * Contract for submitting a complaint made of free text and an int type, answered on the view
 * through complainSuccess or complainFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface ComplainV2P {
    interface IView extends IBaseView{
        void complainSuccess(DefaultResult result);
        void complainFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView>{
        public abstract void complain(String content, int type);
    }
}
