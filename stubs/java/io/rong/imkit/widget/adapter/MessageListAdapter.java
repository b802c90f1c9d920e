// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// Chat rows built in code: portrait, sender name, a bubble holding the registered template's view, send status.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();
    private final List<IContainerItemProvider.MessageProvider> providers = RongIM.getMessageTemplates();

    private static class Holder {
        LinearLayout row;
        LinearLayout column;
        ImageView portrait;
        TextView name;
        TextView status;
        View content;
        int position;
    }

    public MessageListAdapter(Context context) { this.context = context; }

    public void setMessages(List<Message> messages) {
        items.clear();
        for (Message m : messages) items.add(new UIMessage(m));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIMessage getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return items.get(position).getMessage().getMessageId(); }

    @Override
    public int getViewTypeCount() { return providers.size() + 1; }

    @Override
    public int getItemViewType(int position) {
        IContainerItemProvider.MessageProvider p = RongIM.getMessageTemplate(items.get(position).getContent().getClass());
        int i = providers.indexOf(p);
        return i < 0 ? providers.size() : i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UIMessage ui = items.get(position);
        int type = getItemViewType(position);
        final IContainerItemProvider.MessageProvider p = type < providers.size() ? providers.get(type) : null;
        final Context ctx = parent.getContext();
        Holder h;
        if (convertView == null) {
            h = new Holder();
            h.row = new LinearLayout(ctx);
            int pad = KitViews.dp(ctx, 8);
            h.row.setPadding(pad, pad, pad, pad);
            h.portrait = new ImageView(ctx);
            int size = KitViews.dp(ctx, 40);
            h.portrait.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            h.column = new LinearLayout(ctx);
            h.column.setOrientation(LinearLayout.VERTICAL);
            h.column.setPadding(pad, 0, pad, 0);
            h.name = KitViews.text(ctx, 12, Color.GRAY);
            FrameLayout bubble = new FrameLayout(ctx);
            h.content = p != null ? p.newView(ctx, bubble) : KitViews.text(ctx, 14, Color.GRAY);
            bubble.addView(h.content);
            h.status = KitViews.text(ctx, 11, Color.RED);
            h.column.addView(h.name);
            h.column.addView(bubble);
            h.column.addView(h.status);
            h.row.setTag(h);
            final Holder fh = h;
            h.content.setOnClickListener(v -> {
                UIMessage m = items.get(fh.position);
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if ((l == null || !l.onMessageClick(v.getContext(), v, m.getMessage())) && p != null) p.onItemClick(v, fh.position, m.getContent(), m);
            });
            h.content.setOnLongClickListener(v -> {
                UIMessage m = items.get(fh.position);
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if ((l == null || !l.onMessageLongClick(v.getContext(), v, m.getMessage())) && p != null) p.onItemLongClick(v, fh.position, m.getContent(), m);
                return true;
            });
            h.portrait.setOnClickListener(v -> {
                UIMessage m = items.get(fh.position);
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) l.onUserPortraitClick(v.getContext(), m.getConversationType(), userOf(m.getSenderUserId()), m.getTargetId());
            });
        } else {
            h = (Holder) convertView.getTag();
        }
        h.position = position;
        boolean send = ui.getMessageDirection() == Message.MessageDirection.SEND;
        h.row.removeAllViews();
        h.row.setGravity(send ? Gravity.END : Gravity.START);
        h.column.setGravity(send ? Gravity.END : Gravity.START);
        if (!send) h.row.addView(h.portrait);
        h.row.addView(h.column);
        if (send) h.row.addView(h.portrait);
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(ui.getSenderUserId());
        KitViews.load(h.portrait, user == null ? null : user.getPortraitUri(), android.R.drawable.sym_def_app_icon);
        boolean showName = !send && ui.getConversationType() == Conversation.ConversationType.GROUP;
        h.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        h.name.setText(user == null || user.getName() == null ? ui.getSenderUserId() : user.getName());
        Message.SentStatus st = ui.getSentStatus();
        h.status.setText(st == Message.SentStatus.SENDING ? "发送中" : st == Message.SentStatus.FAILED ? "发送失败" : st == Message.SentStatus.CANCELED ? "未发送" : "");
        h.status.setVisibility(send && h.status.length() > 0 ? View.VISIBLE : View.GONE);
        if (p != null) {
            p.bindView(h.content, position, ui.getContent(), ui);
        } else {
            ((TextView) h.content).setText("[暂不支持的消息]");
        }
        return h.row;
    }

    private static UserInfo userOf(String userId) {
        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(userId);
        return u != null ? u : new UserInfo(userId, null, null);
    }
}
