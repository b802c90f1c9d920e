/*
 * Contract for buying a VIP item by its string id, with one success callback and one failure
 * callback on the view side.
 */
package com.gallero.allchat.function.user;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.IBaseView;

public interface BuyVipV2P {

    interface IView extends IBaseView {
        void buyVipSuccess(DefaultResult result);
        void buyVipFailed(String code, String message);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void buyVip(String vipId);
    }
}
