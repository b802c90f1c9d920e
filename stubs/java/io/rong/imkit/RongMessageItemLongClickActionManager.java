// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;

/** The stand-in's chat offers no long-click action menu, so added actions are not kept. */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();

    public static RongMessageItemLongClickActionManager getInstance() { return INSTANCE; }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) { }
}
