/*
 * Declares the contract for checking a red envelope by id. The presenter takes the id, and both
 * view callbacks receive that same id back, along with either the result or a failure code and
 * message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.function.IBaseView;

/**
 *
 * @desc   检查红包信息接口
 *
 */
public interface CheckRedEnvelopeV2P {

    abstract class Presenter extends FramePresenter<CheckRedEnvelopeV2P.IView> {
        /**
         * 检查红包信息
         */
        public abstract void checkRedEnvelope(int id);
    }

    interface IView extends IBaseView{

        void checkRedEnvelopeSuccess(CheckRedEnvelopeResult info, int id);

        void checkRedEnvelopeFailed(String code, String msg ,int id);

    }
}
