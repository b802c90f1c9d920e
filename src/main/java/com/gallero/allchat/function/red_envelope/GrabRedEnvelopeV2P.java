/*
 * Declares the contract for grabbing a red envelope by id. The presenter takes the id, and both
 * view callbacks get that id back, along with either the grab result or a failure code and
 * message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;
import com.gallero.allchat.function.IBaseView;

/**
 *
 * @desc    抢红包接口
 *
 */
public interface GrabRedEnvelopeV2P {

    abstract class Presenter extends FramePresenter<GrabRedEnvelopeV2P.IView> {
        /**
         * 抢红包
         */
        public abstract void grabRedEnvelope(int id);
    }

    interface IView extends IBaseView{

        void grabRedEnvelopeSuccess(GrabRedEnvelopeResult info, int id);

        void grabRedEnvelopeFailed(String code, String msg ,int id);

    }
}
