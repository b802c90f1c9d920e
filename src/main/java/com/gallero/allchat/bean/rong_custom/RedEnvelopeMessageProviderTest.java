/*
 * Renders red-envelope rows without a local cache, asking a CheckRedEnvelopeWorker for the claim
 * status on every bind and receiving its answers through the CheckRedEnvelopeV2P.IView callbacks
 * it implements. bindView records the row's ViewHolder in rows under the numeric envelope id and
 * sends that id with the request. checkRedEnvelopeSuccess then treats requestIndex as that id,
 * finds the row, and repaints it only if the row's boundId still matches. Failures are logged, and
 * the token and loading callbacks do nothing.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeBean;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.event.ClickGrabRedEnvelopeMessageEvent;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeV2P;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeWorker;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = RedEnvelopeMessage.class)
public class RedEnvelopeMessageProviderTest extends IContainerItemProvider.MessageProvider<RedEnvelopeMessage> implements CheckRedEnvelopeV2P.IView {

    /**
     * boundId holds the string id, which checkRedEnvelopeSuccess compares against the request
     * index.
     */
    private static class ViewHolder {
        TextView tvContent;
        TextView tvStatus;
        RelativeLayout rlContainer;
        boolean isFromMe;
        String boundId;
    }

    /**
     * The row last bound to each envelope id, so a result reaches the row it belongs to, as long
     * as that row still shows the envelope.
     */
    private CheckRedEnvelopeWorker checkRedEnvelopeWorker;
    /**
     * Keyed by the int envelope id. A later bind of the same id from another row overwrites the
     * entry, so only the newest row can receive that result.
     */
    private SparseArray<ViewHolder> rows = new SparseArray<>();

    //完成layout初始化
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_red_envelope, viewGroup, false);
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
        // A fresh worker is created on each bind and the id is sent as an int. A non-numeric id is
        // logged, and the status text of this row is cleared.
        checkRedEnvelopeWorker = new CheckRedEnvelopeWorker();
        // Attaching this provider routes the worker's results to checkRedEnvelopeSuccess and
        // checkRedEnvelopeFailed below.
        checkRedEnvelopeWorker.attachView(this);
        viewHolder.boundId = redEnvelopeMessage.getId();
        try {
            // The row is stored before the request starts, so it is already in rows whenever the
            // result comes back.
            rows.put(Integer.valueOf(redEnvelopeMessage.getId()), viewHolder);
            checkRedEnvelopeWorker.checkRedEnvelope(Integer.valueOf(redEnvelopeMessage.getId()));
        } catch (NumberFormatException e) {
            Log.i("TAG_RED", "invalid id: " + redEnvelopeMessage.getId());
            ((TextView) view.findViewById(R.id.tv_status)).setText("");
        }
        // Direction is set after the request; checkRedEnvelopeSuccess does not read it, but
        // onItemClick does.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.isFromMe = true;
        } else {
            viewHolder.isFromMe = false;
        }
        // Empty or null content keeps the row's previous text.
        if (!TextUtils.isEmpty(redEnvelopeMessage.getContent())) {
            viewHolder.tvContent.setText(redEnvelopeMessage.getContent());
        }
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
        // isFromMe comes from the last bindView on this row.
        EventBus.getDefault().post(new ClickGrabRedEnvelopeMessageEvent(content.getId(), content.getContent(), content.getUserId(), content.getNickname(), viewHolder.isFromMe));
    }

    @Override
    public void checkRedEnvelopeSuccess(CheckRedEnvelopeResult redDetailsResult, int requestIndex) {
        CheckRedEnvelopeBean checkRedResource = redDetailsResult.getResult();
        // Logs the raw isRed string for every result, whether or not a row is repainted.
        Log.i("TAG_RED", redDetailsResult.getResult().getIsRed());
        // A result whose row now shows another envelope is dropped.
        ViewHolder row = rows.get(requestIndex);
        // The index is turned back into a string to compare with boundId. Id "42" gives 42 and
        // then "42", which matches; id "042" also parses to 42, but "42" does not equal "042", so
        // that result is dropped.
        if (row != null && String.valueOf(requestIndex).equals(row.boundId)) {
            // Claimed takes priority. Otherwise isRed "0" (none left) shows all taken, and anything
            // else shows unclaimed. These backgrounds are direction-neutral shapes, and the
            // padding is not touched.
            if (checkRedResource.getIsRob().equals("1")) {
                row.tvStatus.setText("已领取");
                row.rlContainer.setBackgroundResource(R.drawable.shape_bg_custom_message_check);
            } else if (checkRedResource.getIsRed().equals("0")) {
                row.tvStatus.setText("已领完");
                row.rlContainer.setBackgroundResource(R.drawable.shape_bg_custom_message_check);
            } else {
                row.tvStatus.setText("未领取");
                row.rlContainer.setBackgroundResource(R.drawable.shape_bg_custom_message_uncheck);
            }
        }

    }

    @Override
    public void checkRedEnvelopeFailed(String errCode, String message, int requestIndex) {
        // Nothing else happens on failure, so the row keeps whatever status text it already had.
        Log.i("TAG_RED", errCode + "," + message);
    }

    /**
     * This and the two methods below satisfy the IView interface and have no effect here.
     */
    @Override
    public void tokenExpire() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }
}
