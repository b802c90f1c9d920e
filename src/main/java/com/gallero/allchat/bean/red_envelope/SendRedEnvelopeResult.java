/*
 * Adds no fields to DefaultResult, so it holds only code and msg.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

public class SendRedEnvelopeResult extends DefaultResult {
}
