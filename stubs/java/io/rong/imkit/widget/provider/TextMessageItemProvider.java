// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView t = KitViews.text(context, 16, Color.BLACK);
        int p = KitViews.dp(context, 10);
        t.setPadding(p, p, p, p);
        t.setBackgroundColor(0xFFEFEFEF);
        return t;
    }

    /**
     * Sets the text as is, with no emoji or link handling, unlike the RongCloud kit's text row.
     */
    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) { ((TextView) view).setText(content.getContent()); }

    @Override
    public Spannable getContentSummary(TextMessage content) { return new SpannableString(content.getContent() == null ? "" : content.getContent()); }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) { }
}
