/*
 * Extends DefaultResult with a result field holding a GrabRedEnvelope, which the getter returns as
 * the setter stored it.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

public class GrabRedEnvelopeResult extends DefaultResult {
    private GrabRedEnvelope result;
    public void setResult(GrabRedEnvelope grabRedEnvelope){
        this.result = grabRedEnvelope;
    }

    public GrabRedEnvelope getResult() {
        return result;
    }
}
