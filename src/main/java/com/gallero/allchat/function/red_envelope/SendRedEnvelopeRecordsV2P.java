/*
 * Pairs an abstract presenter that loads the sent-red-envelope records, taking no arguments, with
 * view callbacks for the records result or a failure code and message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeRecordsResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 获取发出红包记录
 */
public interface SendRedEnvelopeRecordsV2P {
    abstract class Presenter extends FramePresenter<IView> {
        /**
         * 获取发出红包记录
         */
        public abstract void getSendRedEnvelopeRecords();
    }

    interface IView extends IBaseView {
        void getSendRedEnvelopeRecordsSuccess(SendRedEnvelopeRecordsResult result);

        void getSendRedEnvelopeRecordsFaield(String code,String msg);
    }
}
