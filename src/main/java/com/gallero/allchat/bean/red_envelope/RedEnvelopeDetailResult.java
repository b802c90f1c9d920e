/*
 * Same shape as the grab result: extends DefaultResult and keeps a GrabRedEnvelope payload behind
 * a setter and getter.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

public class RedEnvelopeDetailResult extends DefaultResult {
    private GrabRedEnvelope result;
    public void setResult(GrabRedEnvelope grabRedEnvelope){
        this.result = grabRedEnvelope;
    }

    public GrabRedEnvelope getResult() {
        return result;
    }
}
