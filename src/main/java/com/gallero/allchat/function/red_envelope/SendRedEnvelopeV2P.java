/*
 * Declares the contract for sending a red envelope. The presenter takes the amount, wish, groupId,
 * type, chatType, range and remark. On success the view receives the result together with the
 * amount that was requested; on failure it gets only a code and message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeResult;
import com.gallero.allchat.function.IBaseView;

/**
 *
 * @desc   发送红包接口
 *
 */
public interface SendRedEnvelopeV2P {

    abstract class Presenter extends FramePresenter<SendRedEnvelopeV2P.IView> {
        /**
         * 发送红包
         */
        public abstract void sendRedEnvelope(double amount, String wish,
                                             int groupId, int type, int chatType,
                                             int range, String remark);


    }

    interface IView extends IBaseView{

        /**
         * The amount is the caller's own argument echoed back, not a value taken from the result.
         */
        void sendRedEnvelopeSuccess(SendRedEnvelopeResult result, double amount);

        void sendRedEnvelopFailed(String code, String msg);
    }
}
