/*
 * Declares the pay-setting contract: the presenter has one parameterless request, and the view
 * gets a PaySettingResult or a code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.PaySettingResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 获取输入支付方式
 */

public interface GetPaySettingV2P {

    interface IView extends IBaseView {

        void getPaySettingSuccess(PaySettingResult pojo);

        void getPaySettingFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getPaySetting();

    }

}
