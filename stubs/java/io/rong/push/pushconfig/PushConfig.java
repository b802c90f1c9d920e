// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push.pushconfig;

public class PushConfig {
    public static class Builder {
        public PushConfig build() { return new PushConfig(); }
    }
}
