/*
 * Defines the presenter and view pair for fetching customer service details without any input. The
 * view gets a CustomerServiceResult on success, or the server's code and message on failure.
 */
package com.gallero.allchat.function.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.other.CustomerServiceResult;
import com.gallero.allchat.function.IBaseView;

public interface CustomerServiceV2P {

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getCustomerService();
    }

    interface IView extends IBaseView {

        void getCustomerServiceSuccess(CustomerServiceResult data);

        void getCustomerServiceFailed(String code, String msg);
    }
}
