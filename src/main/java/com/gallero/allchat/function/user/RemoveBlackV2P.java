/*
 * Contract for removing a user from the blacklist. removeBlackSuccess returns the userId and pos
 * passed to removeBlack alongside the DefaultResult. The failure callback carries only the code
 * and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface RemoveBlackV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void removeBlack(int userId,int pos);
    }

    interface IView extends IBaseView{
        void removeBlackSuccess(DefaultResult result, int userId, int pos);
        void removeBlackFailed(String errorCode, String errorMsg);
    }
}
