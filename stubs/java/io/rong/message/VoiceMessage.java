// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import io.rong.imlib.MessageTag;

/** Voice input is not offered by the stand-in (no microphone on the host); the app only tests for the type. */
@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends JsonContent {
    public static final Creator<VoiceMessage> CREATOR = creator(VoiceMessage.class);
    public VoiceMessage() { }
    public VoiceMessage(byte[] data) { super(data); }
}
