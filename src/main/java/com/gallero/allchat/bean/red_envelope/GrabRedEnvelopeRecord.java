package com.gallero.allchat.bean.red_envelope;

/**
 * One of my grabs: the same fields as a grab in an envelope's detail.
 */
public class GrabRedEnvelopeRecord extends GrabRedEnvelopeItem {
}
