/*
 * Lists the links found in the local history of one private or group chat. newInstance stores the
 * chat ID and type in the arguments, and initComponent reads them and connects the adapter to the
 * RecyclerView. On first visibility getLocalMessage requests a page of history, keeps only text
 * messages whose content TextInputUtils.isUrl accepts, and then fills the adapter or shows the
 * blank view. Each row shows the sender's avatar and name loaded asynchronously, a formatted time
 * and the link text, and tapping a row opens the link in a web view.
 */
package com.gallero.allchat.page.fragment.file_record_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.LazyLoadFragment;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.TextInputUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class LinkRecordFragment extends LazyLoadFragment {

    /**
     * Assigned by LinkRecordFragment$$ViewInjector from the annotated IDs and set back to null by
     * its reset.
     */
    @InjectView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @InjectView(R.id.ll_blank_container) LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason) TextView tvBlankReason;
    @InjectView(R.id.rv_files) RecyclerView rvFiles;

    private String targetId;
    private boolean isPrivate;

    //自定义变量
    private int currentCount = AppConstant.DEFAULT_RECORD_NUM; //当前加载的数据条数
    /**
     * Passed to getHistoryMessages as the starting message ID; onRefresh sets it back to -1 before
     * reloading.
     */
    private int oldestMessageId = -1; //拉去消息的起始id
    /**
     * Collects the link messages from each successful load, and its size decides between the list
     * and the blank view.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    @Override
    protected void initComponent() {
        addPresenter(new FramePresenter());

        //禁用刷新
        refreshLayout.setEnableLoadMore(false);
        // With pull-to-refresh and load-more both off, the only load the user triggers is the one
        // on first visibility.
        refreshLayout.setEnableRefresh(false);

        // Without arguments targetId stays null and isPrivate keeps its field default of false,
        // whereas a bundle that lacks the key yields true.
        if(getArguments() != null){
            this.targetId = getArguments().getString("INTENT_TARGET_ID_KEY");
            this.isPrivate = getArguments().getBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only a TextMessage carries a URL here, so items of any other content type ignore
                // the tap.
                Message message = adapter.getItem(position);
                if(message.getContent() instanceof TextMessage){
                    TextMessage textMessage = (TextMessage) message.getContent();
                    String url = textMessage.getContent();

                    // Restricting the intent to this app's package means only a web view activity
                    // declared in this app receives the action, with the URL passed in the "url"
                    // extra.
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(getContext().getPackageName());
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        rvFiles.setLayoutManager(new LinearLayoutManager(getFrameActivity()));
        rvFiles.setAdapter(adapter);
    }

    /**
     * These keys must stay identical to the ones initComponent reads, or the fragment falls back
     * to the defaults described there.
     */
    public static LinkRecordFragment newInstance(String targetId, boolean isPrivateCahtt){
        LinkRecordFragment linkRecordFragment = new LinkRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TARGET_ID_KEY", targetId);
        bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", isPrivateCahtt);
        linkRecordFragment.setArguments(bundle);
        return linkRecordFragment;
    }

    @Override
    public void onFirstUserVisible() {
        // The history is loaded only on the first visibility; onUserVisible is empty, so coming
        // back to the fragment does not reload.
        getLocalMessage();
    }

    @Override
    public void onUserVisible() {

    }

    //加载会话记录
    private void getLocalMessage() {
        Conversation.ConversationType conversationType = isPrivate ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.GROUP;
        // Asks for up to currentCount messages starting from oldestMessageId in the chosen
        // conversation; the answer arrives in the callback.
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, currentCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Ends any running refresh or load-more animation before the result is
                        // processed.
                        finishRefreshLoadMore(true);

                        // For example, a page of 20 messages containing 3 text messages that pass
                        // isUrl adds exactly those 3 to messageList.
                        for(int i = 0; i < messages.size(); i++){
                            //过滤出链接
                            if(messages.get(i).getContent() instanceof TextMessage){
                                if(TextInputUtils.isUrl(((TextMessage) messages.get(i).getContent()).getContent())){
                                    messageList.add(messages.get(i));
                                }
                            }
                        }

                        // The size check counts links from earlier loads as well, because
                        // messageList is never cleared here.
                        if(messageList.size() > 0){
                            showList();
                            adapter.addAll(messageList);
                        }else {
                            hideList("当前无链接记录");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On error only the animation is ended, and the list and blank view keep
                        // their current state.
                        finishRefreshLoadMore(false);
                    }
                });
    }

    /**
     * Each finish call runs only when the layout is in that state, so if neither a refresh nor a
     * load is running nothing happens.
     */
    private void finishRefreshLoadMore(boolean isSuccess){
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh(isSuccess);
        }

        if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore(isSuccess);
        }
    }

    private void showList(){
        rvFiles.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideList(String reason){
        rvFiles.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);

        // A null or empty reason keeps whatever text the blank view already shows.
        if(!TextUtils.isEmpty(reason)){
            tvBlankReason.setText(reason);
        }
    }

    /**
     * Load more repeats the request with the current oldestMessageId, while refresh resets it to
     * -1 and clears the adapter before loading.
     */
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            getLocalMessage();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            oldestMessageId = -1;
            adapter.clear();
            getLocalMessage();
        }
    };

    /**
     * Created when the fragment object is constructed, so it already exists when initComponent
     * sets its click listener.
     */
    private QuickAdapter<Message> adapter = new QuickAdapter<Message>(getFrameActivity(), R.layout.item_record_link) {
        @Override
        protected void convert(BaseAdapterHelper helper, Message item) {
            final Message message = item;
            final ImageView ivHeader = helper.getImageView(R.id.riv_header);
            final TextView tvName = helper.getTextView(R.id.tv_name);
            TextView tvTime = helper.getTextView(R.id.tv_time);
            TextView tvLink = helper.getTextView(R.id.tv_link);

            //加载头像姓名
            Conversation.ConversationType conversationType = isPrivate ? Conversation.ConversationType.PRIVATE
                    : Conversation.ConversationType.GROUP;
            // Rows are recycled, so the name and avatar are reset to defaults before the
            // asynchronous lookup; otherwise the previous message's sender would show.
            tvName.setText("");
            ivHeader.setImageResource(isPrivate ? R.mipmap.icon_default_head : R.mipmap.icon_default_group_head);
            // Tagging the name view with the message ID lets the callback see whether the row has
            // since been bound to another message.
            tvName.setTag(message.getMessageId());
            RongIM.getInstance().getConversation(conversationType,  message.getSenderUserId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // Integer.valueOf boxes the ID so that equals compares it with the Integer
                    // tag, and a mismatch means the row was reused, so the result is dropped.
                    if(!Integer.valueOf(message.getMessageId()).equals(tvName.getTag())){
                        return;
                    }
                    // The sender's details come from the SDK's user info cache, and when no entry
                    // exists the row keeps its default avatar and empty name.
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    if(userInfo == null){
                        return;
                    }
                    // The portrait is loaded only from a non-empty URI, and the matching default
                    // head image serves as Glide's placeholder.
                    if(userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())){
                        GlideUtilNormal.loadPicture(userInfo.getPortraitUri().toString(), ivHeader,
                                isPrivate ?  R.mipmap.icon_default_head
                                        : R.mipmap.icon_default_group_head);
                    }
                    tvName.setText(userInfo.getName() + "");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            //加载时间
            String sendTime = RongDateUtils.getConversationFormatDate(message.getSentTime(), getFrameActivity());
            String receiveTime = RongDateUtils.getConversationFormatDate(message.getReceivedTime(), getFrameActivity());
            // Directions are compared by their numeric value; a sent message shows its sent time,
            // a received one its received time, and any other direction leaves tvTime as it was.
            if(message.getMessageDirection().getValue() == Message.MessageDirection.SEND.getValue()){
                tvTime.setText(sendTime);
            }else if(message.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()){
                tvTime.setText(receiveTime);
            }

            //加载内容
            if(message.getContent() instanceof TextMessage){
                tvLink.setText(((TextMessage) message.getContent()).getContent());
            }
        }
    };

    @Override
    protected void refreshUI() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_file_records;
    }
}
