/*
 * RongCloud message provider for ImageMessage content, registered through the ProviderTag
 * annotation. newView builds a square ImageView and bindView loads the image into it with
 * GlideUtilNormal. A tap opens LookImageActivity. Both bindView and the tap handler take their
 * source from getImagePath, so the list and the full view show the same picture. Conversation
 * summaries show a fixed text label instead of the image.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallero.allchat.page.activity.LookImageActivity;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.ScreenUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ImageMessage;

/**
 * 图片消息：显示图片，点击后用 LookImageActivity 查看大图
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MineImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        ImageView imageView = new ImageView(context);
        // A 120 dp square converted to pixels. CENTER_CROP fills it and trims the longer side of
        // the image.
        int size = ScreenUtils.dpToPxInt(context, 120);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(View view, int position, ImageMessage imageMessage, UIMessage uiMessage) {
        // Rows can be recycled, so the picture is loaded again on every bind rather than once in
        // newView.
        GlideUtilNormal.loadPicture(getImagePath(imageMessage), (ImageView) view);
    }

    @Override
    public Spannable getContentSummary(ImageMessage imageMessage) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage imageMessage, UIMessage uiMessage) {
        Intent intent = new Intent(view.getContext(), LookImageActivity.class);
        // The path is null when the message has neither a remote nor a local uri, and
        // LookImageActivity then receives a null IMG_PATH extra.
        intent.putExtra("IMG_PATH", getImagePath(imageMessage));
        view.getContext().startActivity(intent);
    }

    /**
     * 优先远程地址，其次本地地址，都没有时为 null
     */
    private String getImagePath(ImageMessage imageMessage) {
        Uri uri = imageMessage.getRemoteUri() != null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
        return uri == null ? null : uri.toString();
    }
}
