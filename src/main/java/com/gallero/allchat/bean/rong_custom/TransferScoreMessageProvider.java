/*
 * Renders chat bubbles for TransferScoreMessage content in the Rong IM conversation list and
 * handles taps on them. newView inflates the item layout and stores a ViewHolder as the view's
 * tag, which bindView and onItemClick read back, so newView must run before either of them.
 * bindView sets the score text and sender side at once, then asks the server for the transfer's
 * status and changes the bubble background when the reply arrives. A tap posts a
 * ClickTransferScoreMessageEvent on the default EventBus and does no other work here.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.util.http.Http;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.TransferScoreDetailResult;
import com.gallero.allchat.event.ClickTransferScoreMessageEvent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = TransferScoreMessage.class)
public class TransferScoreMessageProvider extends IContainerItemProvider.MessageProvider<TransferScoreMessage> {

    /**
     * Per-view cache of child views, plus state that bindView sets for the message currently
     * shown: isFromMe picks the left or right backgrounds, and boundMessage lets a late network
     * reply tell whether the view has since been reused.
     */
    private static class ViewHolder {
        TextView tvScore;
        TextView tvStatus;
        RelativeLayout rlContainer;
        boolean isFromMe;
        UIMessage boundMessage;
    }

    @Override
    public void bindView(View v, int position, TransferScoreMessage content, UIMessage message) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Recorded before the request so the callback can compare against it, because views are
        // recycled and this holder may show another message by the time the reply arrives.
        // content.getId() must parse as an integer, since Integer.valueOf throws on anything else.
        viewHolder.boundMessage = message;
        //判断交易的状态，确定用何背景
        Http.createApi(UserApi.class).getTransferScoreDetail(Integer.valueOf(content.getId())).enqueue(new DefaultCallBack<TransferScoreDetailResult>() {
            @Override
            public void success(TransferScoreDetailResult transferScoreDetailResult) {
                // Drops a stale reply: if the holder was rebound to a different UIMessage in the
                // meantime, applying this status would paint the wrong bubble.
                if (viewHolder.boundMessage != message) {
                    return;
                }
                int status=transferScoreDetailResult.getResult().getStatus();
                // Status 1 gets the plain bubble, and every other value, for example 2, gets the
                // _checked variant; in both cases isFromMe picks right for sent and left for
                // received.
                if (status==1){
                    if (viewHolder.isFromMe) {
                        viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_right);
                    } else {
                        viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_left);
                    }
                }else {
                    if (viewHolder.isFromMe) {
                        viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_right_checked);
                    } else {
                        viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_left_checked);
                    }
                }
            }

            // A failed lookup leaves the background as it already was.
            @Override
            public void fail(String code, String msg) {

            }
        });
        // Same holder object as viewHolder above, since both come from the view's tag.
        TransferScoreMessageProvider.ViewHolder holder = (TransferScoreMessageProvider.ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.isFromMe = true;
        } else {
            holder.isFromMe = false;
        }
        // When the score is null or empty, the score text is cleared.
        if (!TextUtils.isEmpty(content.getScore())) {
            // A score of "100" is shown as "100股".
            holder.tvScore.setText(content.getScore()+"股");
        } else {
            holder.tvScore.setText("");
        }
    }

    @Override
    public Spannable getContentSummary(TransferScoreMessage content) {
        // The same summary is returned for every message; content is not read.
        return new SpannableString("股分赠送");
    }

    @Override
    public void onItemClick(View view, int position, TransferScoreMessage content, UIMessage message){
        TransferScoreMessageProvider.ViewHolder holder = (TransferScoreMessageProvider.ViewHolder) view.getTag();
        // Passes the id, the score and the sender flag to whatever subscriber handles the click,
        // relying on bindView having already set isFromMe for this view.
        EventBus.getDefault().post(new ClickTransferScoreMessageEvent(content.getId(),content.getScore(),holder.isFromMe));
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_score, group, false);
        TransferScoreMessageProvider.ViewHolder holder = new TransferScoreMessageProvider.ViewHolder();
        holder.tvScore= (TextView) view.findViewById(R.id.tv_score);
        holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        holder.rlContainer= (RelativeLayout) view.findViewById(R.id.rl_container);
        // The tag is the only link from the view back to its holder, and bindView and onItemClick
        // cast it back without checking.
        view.setTag(holder);
        return view;
    }
}
