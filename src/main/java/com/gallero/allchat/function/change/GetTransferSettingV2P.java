/*
 * Declares the transfer-setting contract: a single parameterless request, answered with a
 * TransferSettingResult on success or a code and message on failure.
 */
package com.gallero.allchat.function.change;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.change.TransferSettingResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 获取转入设置
 */

public interface GetTransferSettingV2P {

    interface IView extends IBaseView {

        void getTransferSettingSuccess(TransferSettingResult pojo);

        void getTransferSettingFailed(String code, String msg);

    }

    abstract class Presenter extends FramePresenter<IView> {

        public abstract void getTransferSetting();

    }

}
