/*
 * Renders money-transfer chat messages. newView inflates a row and stores a ViewHolder in its tag.
 * bindView fills in the text and amount and asks the server for the transfer's detail, which
 * decides whether the bubble is plain (status 1) or checked (any other status). onItemClick posts
 * a ClickTransferMoneyMessageEvent built from the message and the row's direction. The holder
 * keeps the transfer id it last bound, so an answer for a recycled row that now shows another
 * transfer is ignored. When the message has no content, a line naming the recipient and amount is
 * built instead.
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
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.TransferMoneyDetailResult;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.event.ClickTransferMoneyMessageEvent;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.ScreenUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = TransferMoneyMessage.class)
public class TransferMoneyMessageProvider extends IContainerItemProvider.MessageProvider<TransferMoneyMessage> {

    private static class ViewHolder {
        TextView tvContent;
        TextView tvMoney;
        RelativeLayout rlContainer;
        boolean isFromMe;
        /**
         * Integer rather than int, so null can mark an id that did not parse; the callback
         * compares against it.
         */
        Integer transferId;
    }

    //完成layout初始化
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_transfer, viewGroup, false);
        ViewHolder imageMessageProvider = new ViewHolder();
        imageMessageProvider.tvContent = ((TextView) view.findViewById(R.id.tv_content));
        imageMessageProvider.tvMoney = ((TextView) view.findViewById(R.id.tv_money));
        imageMessageProvider.rlContainer = ((RelativeLayout) view.findViewById(R.id.rl_container));
        view.setTag(imageMessageProvider);
        return view;
    }

    //当在消息bean中获取到自定义消息时的回调，对view和数据进行绑定
    @Override
    public void bindView(View view, final int position, final TransferMoneyMessage transferMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        Integer transferId = null;
        try {
            // "15" gives 15; "x" gives null, which skips the request and leaves the bubble as it
            // was.
            transferId = Integer.valueOf(transferMessage.getId());
        } catch (NumberFormatException e) {
            transferId = null;
        }
        viewHolder.transferId = transferId;
        // An effectively final copy of the id, captured by the callback to compare against the
        // holder's current id.
        final Integer requestId = transferId;
        if (transferId != null) {
            // A new API instance is created on each bind that has a numeric id.
            Http.createApi(UserApi.class).transferMoneyDetail(transferId).enqueue(new DefaultCallBack<TransferMoneyDetailResult>() {
                @Override
                public void success(TransferMoneyDetailResult data) {
                    // requestId is never null here, because a request is made only when the id
                    // parsed. A row since rebound to another id, or to an unparsable one, fails
                    // this check and is left alone.
                    if (!requestId.equals(viewHolder.transferId)) {
                        return;
                    }

                    if (data.getResult().getStatus() == 1) {
                        // isFromMe is read when the answer is handled, not when the request was
                        // made.
                        if (viewHolder.isFromMe) {
                            viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_right);
                            setRightItemPadding(viewHolder.rlContainer);
                        } else {
                            viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_left);
                            setLeftItemPadding(viewHolder.rlContainer);
                        }
                    } else {
                        if (viewHolder.isFromMe) {
                            viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_right_checked);
                            setRightItemPadding(viewHolder.rlContainer);
                        } else {
                            viewHolder.rlContainer.setBackgroundResource(R.mipmap.bg_message_left_checked);
                            setLeftItemPadding(viewHolder.rlContainer);
                        }
                    }
                }

                @Override
                public void fail(String errCode, String message) {
                }
            });
        }
        // Set before the text below, which picks the name source from it.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.isFromMe = true;
        } else {
            viewHolder.isFromMe = false;
        }
        if (!TextUtils.isEmpty(transferMessage.getContent())) {
            viewHolder.tvContent.setText(transferMessage.getContent());
        } else {
            // For own messages, the name is the friend's remark if one is set, otherwise the
            // friend's nickname, giving "转账给" + name + " " + the formatted amount + "元".
            if (viewHolder.isFromMe) {
                // The conversation target id is parsed as an int user id. If no friend is found,
                // tvContent is not changed.
                FriendsItem transferUserItem = UserMessageManage.getFriendItemByUserId(Integer.valueOf(uiMessage.getTargetId()));
                if (transferUserItem != null) {
                    String remark = transferUserItem.getRemark();
                    String nickName = "";
                    if (TextUtils.isEmpty(remark)) {
                        nickName = transferUserItem.getNickname();
                    } else {
                        nickName = remark;
                    }
                    viewHolder.tvContent.setText("转账给" + nickName + " " + ArithUtils.saveTwoDecimals(transferMessage.getMoney()) + "元");
                }
            } else {
                // A received transfer was sent to the local user, so the name comes from the user
                // bean cached in Hawk under "LOCAL_USER_BEAN_KEY".
                UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
                viewHolder.tvContent.setText("转账给" + userBean.getNickname() + " " + ArithUtils.saveTwoDecimals(transferMessage.getMoney()) + "元");
            }
        }
        // An empty or null amount leaves tvMoney unchanged; otherwise it is shown as "￥" followed
        // by the two-decimal formatted value.
        if (!TextUtils.isEmpty(transferMessage.getMoney())) {
            viewHolder.tvMoney.setText("￥" + ArithUtils.saveTwoDecimals(transferMessage.getMoney()));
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
    public Spannable getContentSummary(TransferMoneyMessage data) {
        // The conversation list shows this fixed text whatever the transfer holds.
        return new SpannableString("转账");
    }

    //消息点击事件
    @Override
    public void onItemClick(View view, int position, TransferMoneyMessage content, UIMessage message) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // isFromMe comes from the last bindView on this row; id, content and money are passed
        // exactly as the message holds them.
        EventBus.getDefault().post(new ClickTransferMoneyMessageEvent(content.getId(), content.getContent(), content.getMoney(), viewHolder.isFromMe));
    }
}
