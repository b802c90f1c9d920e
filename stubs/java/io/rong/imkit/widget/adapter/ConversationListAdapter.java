// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// Conversation rows built in code: portrait, title, summary (the template's), time, unread badge.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    private static class Holder {
        ImageView portrait;
        TextView title;
        TextView summary;
        TextView time;
        TextView unread;
    }

    public ConversationListAdapter(Context context) { mContext = context; }

    public void setConversations(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIConversation getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, items.get(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        Holder h = new Holder();
        LinearLayout row = new LinearLayout(context);
        int pad = KitViews.dp(context, 10);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        h.portrait = new ImageView(context);
        int size = KitViews.dp(context, 48);
        row.addView(h.portrait, new LinearLayout.LayoutParams(size, size));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(pad, 0, pad, 0);
        h.title = KitViews.text(context, 16, Color.BLACK);
        h.title.setTypeface(Typeface.DEFAULT_BOLD);
        h.summary = KitViews.text(context, 14, Color.GRAY);
        h.summary.setSingleLine(true);
        h.summary.setEllipsize(TextUtils.TruncateAt.END);
        middle.addView(h.title);
        middle.addView(h.summary);
        row.addView(middle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.END);
        h.time = KitViews.text(context, 12, Color.GRAY);
        h.unread = KitViews.text(context, 11, Color.WHITE);
        h.unread.setGravity(Gravity.CENTER);
        h.unread.setMinWidth(KitViews.dp(context, 18));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(KitViews.dp(context, 9));
        h.unread.setBackground(badge);
        right.addView(h.time);
        right.addView(h.unread);
        row.addView(right);
        row.setTag(h);
        return row;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        Holder h = (Holder) v.getTag();
        v.setBackgroundColor(data.isTop() ? 0xFFF2F2F2 : Color.TRANSPARENT);
        h.title.setText(data.getUIConversationTitle());
        KitViews.load(h.portrait, data.getIconUrl(), android.R.drawable.sym_def_app_icon);
        MessageContent content = data.getMessageContent();
        CharSequence summary = "";
        if (content != null) {
            IContainerItemProvider.MessageProvider p = RongIM.getMessageTemplate(content.getClass());
            summary = p == null ? "[消息]" : p.getContentSummary(v.getContext(), content);
        }
        h.summary.setText(summary);
        h.time.setText(data.getUIConversationTime() > 0 ? RongDateUtils.getConversationFormatDate(data.getUIConversationTime(), v.getContext()) : "");
        int n = data.getUnReadMessageCount();
        h.unread.setVisibility(n > 0 && data.getUnreadType() != UIConversation.UnreadRemindType.NO_REMIND ? View.VISIBLE : View.GONE);
        h.unread.setText(data.getUnreadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? "" : n > 99 ? "99+" : String.valueOf(n));
    }
}
