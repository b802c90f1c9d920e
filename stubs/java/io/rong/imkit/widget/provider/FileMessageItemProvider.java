// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView t = KitViews.text(context, 15, Color.DKGRAY);
        int p = KitViews.dp(context, 10);
        t.setPadding(p, p, p, p);
        t.setBackgroundColor(Color.WHITE);
        t.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_save, 0, 0, 0);
        return t;
    }

    /**
     * Size is shown in whole kilobytes by integer division, so 1500 bytes shows 1 KB and anything
     * under 1024 bytes shows 0 KB; the real provider formats the size with a fitting unit.
     */
    @Override
    public void bindView(View view, int position, FileMessage content, UIMessage message) {
        ((TextView) view).setText(content.getName() + "\n" + content.getSize() / 1024 + " KB");
    }

    @Override
    public Spannable getContentSummary(FileMessage content) { return new SpannableString("[文件] " + content.getName()); }

    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
        Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
        intent.setPackage(view.getContext().getPackageName());
        intent.putExtra("FileMessage", content);
        intent.putExtra("Message", message.getMessage());
        intent.putExtra("Progress", content.progress);
        view.getContext().startActivity(intent);
    }
}
