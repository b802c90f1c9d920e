/*
 * Declares the output-money-setting contract: one parameterless request, answered with an
 * OutputMoneySettingResult or a failure code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 获取输出支付方式
 */

public interface OutputMoneySettingV2P {

    interface IView extends IBaseView {

        void getOutputMoneySettingSuccess(OutputMoneySettingResult pojo);

        void getOutputMoneySettingFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getOutputMoneySetting();

    }

}
