/*
 * Renders CardMessage items in the Rong conversation list and passes taps on them on to the app.
 * newView inflates the card row and stores a ViewHolder in the view's tag. bindView reads that
 * holder back to set the bubble side, nickname, account text and avatar, and records whether the
 * message was sent or received. onItemClick reads that recorded flag from the same holder. It then
 * posts a ClickCardMessageEvent with the card's fields on the default EventBus.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickCardMessageEvent;
import com.gallero.allchat.util.GlideUtilNormal;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds this provider to CardMessage content, so the kit uses it to draw that message type.
 */
@ProviderTag(messageContent = CardMessage.class)
public class CardMessageProvider extends IContainerItemProvider.MessageProvider<CardMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false so the list can attach the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_card, group, false);
        ViewHolder holder = new ViewHolder();
        holder.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.tvChatNumber = (TextView) view.findViewById(R.id.tv_chat_number);
        holder.rivHeader = (ImageView) view.findViewById(R.id.riv_header);
        holder.rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        // bindView and onItemClick both cast this tag back, so every view they receive must come
        // from this method.
        view.setTag(holder);
        return view;
    }

    /**
     * The whole row is bound from the message content. A field that is empty clears what the view
     * currently shows; an empty avatar shows the default head.
     */
    @Override
    public void bindView(View v, int position, CardMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // isFromMe is rewritten on every bind because the same view can be bound to different
        // messages. A stale value would be posted with the wrong direction on click.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.isFromMe = true;
            holder.rlContainer.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.isFromMe = false;
            holder.rlContainer.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        if (!TextUtils.isEmpty(content.getNickname())) {
            holder.tvNickname.setText(content.getNickname());
        } else {
            holder.tvNickname.setText("");
        }

        if (!TextUtils.isEmpty(content.getChatNumber())) {
            // The prefix is added only for display: chatNumber "1001" shows as 账号:1001, and the
            // message keeps "1001".
            holder.tvChatNumber.setText("账号:" + content.getChatNumber());
        } else {
            holder.tvChatNumber.setText("");
        }

        if (!TextUtils.isEmpty(content.getAvatar())) {
            // The avatar is treated as a path relative to the resource base URL. For example,
            // "a.png" loads from HTTP_SERVICE_RESOURCE_BASE_URL followed by "a.png".
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + content.getAvatar(), holder.rivHeader);
        } else {
            holder.rivHeader.setImageResource(R.mipmap.icon_default_head);
        }
    }

    @Override
    public Spannable getContentSummary(CardMessage data) {
        // Every card gets the same fixed summary text, whatever its fields hold.
        return new SpannableString("名片");
    }

    @Override
    public void onItemClick(View view, int position, CardMessage content, UIMessage message) {
        // The holder's isFromMe is the value written by the latest bindView on this view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ClickCardMessageEvent event;
        event = new ClickCardMessageEvent(content.getId(), content.getChatNumber(), content.getUserId(),
                content.getNickname(), content.getAvatar(), viewHolder.isFromMe);
        // The provider does nothing else on a tap; any response comes from subscribers to
        // ClickCardMessageEvent on the default bus.
        EventBus.getDefault().post(event);
    }

    /**
     * 会话界面的视图
     */
    private static class ViewHolder {
        /**
         * 昵称
         */
        TextView tvNickname;
        /**
         * 账号
         */
        TextView tvChatNumber;
        /**
         * 头像
         */
        ImageView rivHeader;

        /**
         * 是否是发送方
         */
        boolean isFromMe;

        /**
         * 消息气泡容器
         */
        RelativeLayout rlContainer;
    }
}
