// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {
    public interface Filter {
        boolean filter(UIMessage message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public final int titleResId;
    public final Filter filter;
    public final MessageItemLongClickListener listener;

    private MessageItemLongClickAction(Builder b) {
        titleResId = b.titleResId;
        filter = b.filter;
        listener = b.listener;
    }

    public static class Builder {
        private int titleResId;
        private Filter filter;
        private MessageItemLongClickListener listener;

        public Builder titleResId(int id) {
            titleResId = id;
            return this;
        }

        public Builder showFilter(Filter f) {
            filter = f;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener l) {
            listener = l;
            return this;
        }

        public MessageItemLongClickAction build() { return new MessageItemLongClickAction(this); }
    }
}
