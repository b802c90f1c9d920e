/*
 * Declares the contract for fetching a red envelope's details by id. The presenter takes the id,
 * and both view callbacks receive that same id back, along with either a GrabRedEnvelopeResult or
 * a failure code and message.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;
import com.gallero.allchat.function.IBaseView;

/**
 *
 * @desc   获取红包详情接口
 *
 */
public interface GetRedEnvelopeDetailV2P {

    abstract class Presenter extends FramePresenter<GetRedEnvelopeDetailV2P.IView> {
        /**
         * 获取红包详情
         */
        public abstract void getRedEnvelopeDetail(int id);
    }

    interface IView extends IBaseView{

        void getRedEnvelopeDetailSuccess(GrabRedEnvelopeResult info, int id);

        void getRedEnvelopeDetailFailed(String code, String msg ,int id);

    }
}
