// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/** No push service in the stand-in; the config is only kept. */
public class RongPushClient {
    private static PushConfig config;

    public static void setPushConfig(PushConfig pushConfig) { config = pushConfig; }
}
