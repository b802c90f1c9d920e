// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView v = new ImageView(context);
        int s = KitViews.dp(context, 120);
        v.setLayoutParams(new ViewGroup.LayoutParams(s, s));
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return v;
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        KitViews.load((ImageView) view, content.getThumUri() != null ? content.getThumUri() : content.getRemoteUri(), android.R.drawable.ic_menu_gallery);
    }

    @Override
    public Spannable getContentSummary(ImageMessage content) { return new SpannableString("[图片]"); }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Intent intent = new Intent("io.rong.imkit.intent.action.picturepagerview");
        intent.setPackage(view.getContext().getPackageName());
        intent.putExtra("message", message.getMessage());
        view.getContext().startActivity(intent);
    }
}
