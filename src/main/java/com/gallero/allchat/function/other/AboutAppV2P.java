/*
 * Defines the presenter and view pair for loading app information. The request takes no input and
 * answers with either an AboutAppResult or a code and message.
 */
package com.gallero.allchat.function.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.other.AboutAppResult;
import com.gallero.allchat.function.IBaseView;

public interface AboutAppV2P {
    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getAboutApp();
    }

    interface IView extends IBaseView {
        void getAboutAppSuccess(AboutAppResult data);

        void getAboutAppFailed(String code, String msg);
    }
}
