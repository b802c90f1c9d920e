// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imlib.location.message;

import io.rong.imlib.MessageTag;
import io.rong.message.JsonContent;

@MessageTag(value = "RC:RLStart", flag = 3)
public class RealTimeLocationStartMessage extends JsonContent {
    public static final Creator<RealTimeLocationStartMessage> CREATOR = creator(RealTimeLocationStartMessage.class);

    public RealTimeLocationStartMessage() { }
    public RealTimeLocationStartMessage(byte[] data) { super(data); }
}
