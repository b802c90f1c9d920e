/*
 * Defines the presenter and view pair for requesting a shop URL by shopId. The view receives a
 * ShopResult on success, or the server's code and message on failure.
 */
package com.gallero.allchat.function.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.other.ShopResult;
import com.gallero.allchat.function.IBaseView;

public interface ShopUrlV2P {

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getShopUrl(int shopId);
    }

    interface IView extends IBaseView {

        void getShopUrlSuccess(ShopResult data);

        void getShopUrlFailed(String code, String msg);

    }
}
