// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.mention;

/** The stand-in's input bar offers no @ mentions, so the listener is not kept. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() { return INSTANCE; }
    public void setMentionedInputListener(IMentionedInputListener listener) { }
}
