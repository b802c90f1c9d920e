/*
 * Renders red-envelope chat messages in the Rong IM conversation list and keeps each row's claim
 * status in step with the server. newView inflates a row and stores a ViewHolder in its tag;
 * bindView fills that holder, and onItemClick reads it back to post a click event. Claim status is
 * cached in Hawk under "RED" plus the numeric envelope id. Statuses 1 and 2 are drawn straight
 * from the cache, while a missing or 0 status shows unclaimed at once and asks the server, writing
 * the answer back to the cache. Rows are recycled, so the holder remembers the id it last bound,
 * and a late answer repaints only a row still showing that envelope.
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
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeBean;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.event.ClickGrabRedEnvelopeMessageEvent;
import com.gallero.allchat.util.ScreenUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = RedEnvelopeMessage.class)
public class RedEnvelopeMessageProvider extends IContainerItemProvider.MessageProvider<RedEnvelopeMessage> {

    /**
     * Built once in the constructor and shared by every bind, so each bind only enqueues a call
     * rather than building a client.
     */
    private RedEnvelopeApi api = null;

    public RedEnvelopeMessageProvider() {
        api = Http.createApi(RedEnvelopeApi.class);
    }

    /**
     * bindView fills this holder and onItemClick reads it back. isFromMe must be set before
     * setRedEnvelopeStatus runs, and boundId is what a late server answer is checked against.
     */
    private static class ViewHolder {
        TextView tvContent;
        TextView tvStatus;
        RelativeLayout rlContainer;
        boolean isFromMe;
        String boundId;
    }

    //完成layout初始化
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_red_envelope, viewGroup, false);
        // The holder goes into the view tag, so bindView and onItemClick can cast getTag back
        // without calling findViewById again.
        ViewHolder imageMessageProvider = new ViewHolder();
        imageMessageProvider.tvContent = ((TextView) view.findViewById(R.id.tv_content));
        imageMessageProvider.tvStatus = ((TextView) view.findViewById(R.id.tv_status));
        imageMessageProvider.rlContainer = ((RelativeLayout) view.findViewById(R.id.rl_container));
        view.setTag(imageMessageProvider);
        return view;
    }

    //当在消息bean中获取到自定义消息时的回调，对view和数据进行绑定
    @Override
    public void bindView(View view, final int position, final RedEnvelopeMessage redEnvelopeMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Set before anything else, so a callback still pending from an earlier bind of this
        // recycled row sees the new id and leaves the row alone.
        viewHolder.boundId = redEnvelopeMessage.getId();
        // Direction is fixed before any status call, because setRedEnvelopeStatus picks the bubble
        // side and padding from isFromMe.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.isFromMe = true;
        } else {
            viewHolder.isFromMe = false;
        }
        // Empty or null content leaves tvContent with whatever text it already had.
        if (!TextUtils.isEmpty(redEnvelopeMessage.getContent())) {
            viewHolder.tvContent.setText(redEnvelopeMessage.getContent());
        }
        final int id;
        // An id such as "abc" fails to parse; the row then shows unclaimed and no lookup is made.
        try {
            id = Integer.valueOf(redEnvelopeMessage.getId());
        } catch (NumberFormatException e) {
            setRedEnvelopeStatus(viewHolder, 0);
            return;
        }
        // For id 42 the key is "RED42". The default -1 means this envelope was never cached.
        int status = Hawk.get(String.format("RED%d", id), -1);
        // Only the final states 1 and 2 skip the network; an unclaimed envelope is asked about
        // again on every bind.
        if (status == -1 || status == 0) {
            setRedEnvelopeStatus(viewHolder, 0);
            // Unclaimed is shown first. fail is empty, so on an error the row stays unclaimed and
            // nothing is cached.
            api.checkRedEnvelope(id).enqueue(new DefaultCallBack<CheckRedEnvelopeResult>() {
                @Override
                public void success(CheckRedEnvelopeResult result) {
                    int status;
                    CheckRedEnvelopeBean resultBean = result.getResult();
                    // Claimed wins. For example, isRob "0" with isRed "0" gives 2 (all taken), and
                    // isRob "0" with isRed "1" gives 0.
                    if (resultBean.getIsRob().equals("1")) {
                        status = 1;
                    } else {
                        if (resultBean.getIsRed().equals("0")) {
                            status = 2;
                        } else {
                            status = 0;
                        }
                    }
                    // Cached even when the row has moved on, so the next bind of this envelope can
                    // use it without a request.
                    Hawk.put(String.format("RED%d", id), status);
                    if (TextUtils.equals(viewHolder.boundId, redEnvelopeMessage.getId())) {
                        setRedEnvelopeStatus(viewHolder, status);
                    }
                }

                @Override
                public void fail(String errCode, String message) {

                }
            });
        } else {
            setRedEnvelopeStatus(viewHolder, status);
        }
    }

    /**
     * 设置红包状态
     *
     * @param viewHolder viewHolder
     * @param status     status 0：未领取 1：已领取 2：已领完
     */
    private void setRedEnvelopeStatus(ViewHolder viewHolder, int status) {
        // isChecked is true for 1 and 2. Any other value, including 0 and -1, shows unclaimed with
        // the plain bubble.
        boolean isChecked = false;
        if (status == 1) {
            isChecked = true;
            viewHolder.tvStatus.setText("已领取");
        } else if (status == 2) {
            isChecked = true;
            viewHolder.tvStatus.setText("已领完");
        } else {
            viewHolder.tvStatus.setText("未领取");
        }
        // Padding is set after the background, because a background drawable with its own padding
        // can replace the view's padding.
        if (viewHolder.isFromMe) {
            viewHolder.rlContainer.setBackgroundResource(isChecked ? R.mipmap.bg_message_right_checked : R.mipmap.bg_message_right);
            setRightItemPadding(viewHolder.rlContainer);
        } else {
            viewHolder.rlContainer.setBackgroundResource(isChecked ? R.mipmap.bg_message_left_checked : R.mipmap.bg_message_left);
            setLeftItemPadding(viewHolder.rlContainer);
        }
    }

    /**
     * 设置右边item padding
     *
     * @param rlContainer rlContainer
     */
    private void setRightItemPadding(RelativeLayout rlContainer) {
        // Own messages: 5dp on the left and 10dp on the right, with none at top or bottom;
        // setLeftItemPadding mirrors this.
        rlContainer.setPadding(ScreenUtils.dpToPxInt(App.getAppInstance(), 5), 0, ScreenUtils.dpToPxInt(App.getAppInstance(), 10), 0);
    }

    /**
     * 设置左边item padding
     *
     * @param rlContainer rlContainer
     */
    private void setLeftItemPadding(RelativeLayout rlContainer) {
        rlContainer.setPadding(ScreenUtils.dpToPxInt(App.getAppInstance(), 10), 0, ScreenUtils.dpToPxInt(App.getAppInstance(), 5), 0);
    }

    //会话列表界面显示的消息摘要
    @Override
    public Spannable getContentSummary(RedEnvelopeMessage data) {
        // The conversation list shows this fixed text whatever the envelope holds.
        return new SpannableString("发送了一个红包");
    }

    //消息点击事件
    @Override
    public void onItemClick(View view, int position, RedEnvelopeMessage content, UIMessage message) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // isFromMe comes from the last bindView on this row. The subscriber gets the id, content,
        // user id and nickname exactly as the message holds them.
        EventBus.getDefault().post(new ClickGrabRedEnvelopeMessageEvent(content.getId(), content.getContent(), content.getUserId(), content.getNickname(), viewHolder.isFromMe));
    }
}
