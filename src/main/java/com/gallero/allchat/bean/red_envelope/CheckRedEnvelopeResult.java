/*
 * Extends DefaultResult with a result field holding a CheckRedEnvelopeBean, set and read through
 * one accessor pair.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

public class CheckRedEnvelopeResult extends DefaultResult {
        private CheckRedEnvelopeBean result;

    public CheckRedEnvelopeBean getResult() {
        return result;
    }

    public void setResult(CheckRedEnvelopeBean result) {
        this.result = result;
    }
}
