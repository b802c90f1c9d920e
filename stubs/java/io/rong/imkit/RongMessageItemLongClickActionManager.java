// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import java.util.ArrayList;
import java.util.List;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static RongMessageItemLongClickActionManager getInstance() { return INSTANCE; }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        if (index < 0 || index > actions.size()) actions.add(action);
        else actions.add(index, action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() { return actions; }
}
