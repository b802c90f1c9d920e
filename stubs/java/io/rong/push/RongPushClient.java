// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/** No push service in the stand-in (messages reach the app through the relay), so the config is not kept. */
public class RongPushClient {
    public static void setPushConfig(PushConfig pushConfig) { }
}
