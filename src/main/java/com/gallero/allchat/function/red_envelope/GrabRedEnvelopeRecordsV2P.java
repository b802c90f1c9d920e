/*
 * Pairs an abstract presenter that loads the grabbed-red-envelope records, taking no arguments,
 * with view callbacks for the records result or a failure code and message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeRecordsResult;
import com.gallero.allchat.function.IBaseView;

/**
 * 获取抢红包记录
 */
public interface GrabRedEnvelopeRecordsV2P {
    abstract class Presenter extends FramePresenter<IView> {
        /**
         * 获取抢红包记录
         */
        public abstract void grabRedEnvelopeRecords();
    }

    interface IView extends IBaseView {
        void grabRedEnvelopeRecordsSuccess(GrabRedEnvelopeRecordsResult result);

        void grabRedEnvelopeRecordsFailed(String code,String msg);
    }
}
