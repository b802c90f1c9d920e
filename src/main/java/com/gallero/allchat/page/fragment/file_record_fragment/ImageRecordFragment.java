/*
 * Shows the image and GIF messages of one private or group conversation, read from the locally
 * stored chat history. On first visibility, getLocalMessage fetches one page starting from
 * oldestMessageId and adds the matching messages to messageList. It then gives the adapter the
 * whole list, or shows an empty notice. Rows show the sender through an asynchronous, tag-guarded
 * lookup along with a picture preview, and a tap opens a picture pager or a GIF viewer inside this
 * app, chosen by content type. Refresh and load more are disabled, so only the first visibility
 * loads anything.
 */
package com.gallero.allchat.page.fragment.file_record_fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.LogUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.LazyLoadFragment;
import com.gallero.allchat.util.GlideUtilNormal;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ImageRecordFragment extends LazyLoadFragment {

    @InjectView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_files)
    RecyclerView rvFiles;

    private static final int DEFAUL_PAGE_NUMBER = 10;

    /**
     * Page size for getHistoryMessages; a short page sets no flag in this fragment.
     */
    private int currentCount = AppConstant.DEFAULT_RECORD_NUM;

    /**
     * Starting message id for getHistoryMessages; it is only ever -1 here, so each read starts
     * from the same point.
     */
    private int oldestMessageId = -1;
    private String targetId;
    private boolean isPrivate;

    /**
     * Grows with every successful read and is handed to the adapter whole.
     */
    private ArrayList<Message> messageList = new ArrayList<>();

    private QuickAdapter<Message> adapter = new QuickAdapter<Message>(getFrameActivity(), R.layout.item_record_image) {

        @Override
        protected void convert(BaseAdapterHelper helper, Message message) {
            ImageView ivHeader = helper.getImageView(R.id.riv_header);
            TextView tvName = helper.getTextView(R.id.tv_name);
            TextView tvTime = helper.getTextView(R.id.tv_time);
            ImageView ivImg = helper.getImageView(R.id.iv_img);

            // The sender's name and portrait arrive asynchronously from the user info cache after
            // the conversation lookup. Until then, and on error, the row shows no name and the
            // default portrait.
            tvName.setText("");
            // Rows are recycled, so the portrait goes back to the chat-type default before the
            // lookup; otherwise a reused row keeps the previous sender's picture.
            ivHeader.setImageResource(isPrivate ? R.mipmap.icon_default_head : R.mipmap.icon_default_group_head);
            // Tags the name view with its current message. If the row is rebound to message B
            // while the lookup for A is pending, the check in onSuccess sees B and drops A's
            // result.
            tvName.setTag(R.id.tv_name, message);
            RongIM.getInstance().getConversation(isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, message.getSenderUserId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (tvName.getTag(R.id.tv_name) != message) {
                        return;
                    }
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    if (userInfo == null) {
                        return;
                    }
                    // A portrait is loaded only for a non-null, non-empty URI, with the type
                    // default also passed to the loader; otherwise the default set above stays.
                    if (userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                        GlideUtilNormal.loadPicture(userInfo.getPortraitUri().toString(), ivHeader, isPrivate ? R.mipmap.icon_default_head : R.mipmap.icon_default_group_head);
                    }

                    tvName.setText("" + userInfo.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            // The direction picks which formatted time is shown: sent time for outgoing, received
            // time for incoming, and nothing for any other direction.
            String time = RongDateUtils.getConversationFormatDate(message.getSentTime(), getFrameActivity());
            String result = RongDateUtils.getConversationFormatDate(message.getReceivedTime(), getFrameActivity());

            if (message.getMessageDirection().getValue() == Message.MessageDirection.SEND.getValue()) {
                tvTime.setText(time);
            } else if (message.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                tvTime.setText(result);
            }
            // Still images show their thumbnail URI and GIFs their local URI; any other content
            // leaves the image view unchanged.
            if (message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                imageMessage.getLocalUri();
                imageMessage.getLocalPath();
                Uri thumUri = imageMessage.getThumUri();
                imageMessage.getBase64();
                ivImg.setImageURI(thumUri);
            } else if (message.getContent() instanceof GIFMessage) {
                GIFMessage gifMessage = (GIFMessage) message.getContent();
                ivImg.setImageURI(gifMessage.getLocalUri());
            }

        }
    };

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserVisible() {
        getLocalMessage();
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_file_records;
    }

    @Override
    protected void initComponent() {
        addPresenter(new FramePresenter());
        // Both gestures are disabled and no refresh listener is attached, so pulling the list
        // starts no reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        Bundle arguments = getArguments();
        // Without arguments, targetId stays null and isPrivate stays false; getBoolean's true
        // default applies only when a bundle exists without that key.
        if (arguments != null) {
            targetId = arguments.getString("INTENT_TARGET_ID_KEY");
            isPrivate = arguments.getBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Message message = adapter.getItem(position);
                // The viewer is chosen by content type, matching the two object names the filter
                // keeps; any other content does nothing on tap.
                MessageContent content = message.getContent();
                if (content instanceof ImageMessage) {
                    Intent imageListIntent = new Intent("io.rong.imkit.intent.action.picturepagerview");
                    // The package restriction makes the intent resolve only inside this app.
                    imageListIntent.setPackage(view.getContext().getPackageName());
                    imageListIntent.putExtra("message", message);
                    view.getContext().startActivity(imageListIntent);
                }else if(content instanceof GIFMessage){
                    Intent gifIntent = new Intent("io.rong.imkit.intent.action.gifrview");
                    gifIntent.setPackage(view.getContext().getPackageName());
                    gifIntent.putExtra("message", message);
                    view.getContext().startActivity(gifIntent);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvFiles.setLayoutManager(new LinearLayoutManager(getFrameActivity()));
        rvFiles.setAdapter(adapter);
    }

    /**
     * Stores the chat target and type under the same keys that initComponent reads back.
     */
    public static ImageRecordFragment newInstance(String targetId, boolean isPrivate) {
        ImageRecordFragment fragment = new ImageRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TARGET_ID_KEY", targetId);
        bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", isPrivate);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getLocalMessage() {
        // The same private-or-group choice drives this history read and the sender lookup in the
        // adapter.
        Conversation.ConversationType conversationType = isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP;
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, currentCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message message : messages) {
                            LogUtil.i("TAG_FILE", message.getObjectName());
                            // keep only image and GIF messages
                            if (message.getObjectName().equals("RC:ImgMsg") || message.getObjectName().equals("RC:GIFMsg")) {
                                messageList.add(message);
                            }
                        }

                        // The whole accumulated list replaces the adapter contents; with no
                        // matches so far, a fixed empty-state text is shown instead.
                        if (messageList.size() > 0) {
                            showList();
                            adapter.replaceAll(messageList);
                        } else {
                            hideList("当前无图片记录");
                        }
                    }


                    // A failed read is ignored, and the views keep whatever state they had.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }

                });
    }

    private void showList() {
        rvFiles.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * A null or empty reason leaves the blank view's current text in place.
     */
    private void hideList(String reason) {
        rvFiles.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason))
            tvBlankReason.setText(reason);
    }
}
