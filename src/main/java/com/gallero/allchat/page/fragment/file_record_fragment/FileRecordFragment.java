/*
 * Shows the file messages of one private or group conversation, read from the locally stored chat
 * history. When the fragment first becomes visible, getLocalMessage asks RongIM for a page of
 * history and keeps only messages whose object name is RC:FileMsg. It adds them to messageList and
 * hands the whole list to the adapter, or shows an empty notice when nothing matched. Each row
 * fills in its sender through an asynchronous conversation lookup, and tapping a row starts the
 * openfile action inside this app. The chat target and type come from the arguments that
 * newInstance writes and initComponent reads.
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
import com.library.base.util.LogUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.LazyLoadFragment;
import com.gallero.allchat.util.GlideUtilNormal;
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
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.List;

public class FileRecordFragment extends LazyLoadFragment {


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
     * Page size passed to getHistoryMessages; a page shorter than this marks the history as
     * exhausted.
     */
    private int currentCount = AppConstant.DEFAULT_RECORD_NUM;

    /**
     * Message id from which getHistoryMessages starts reading; -1 is used for the first load and
     * restored by onRefresh.
     */
    private int oldestMessageId = -1;
    private String targetId;
    private boolean isPrivate;

    /**
     * Collects every matching message across loads; each time, the adapter is given this whole
     * list, not only the newest page.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    /**
     * Set when a page comes back shorter than currentCount and cleared by onRefresh; onLoadMore
     * only reads it.
     */
    private boolean isNoMoreData = false;

    private OnRefreshLoadMoreListener onRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (isNoMoreData)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The flag, the rows and the starting id are all reset before getLocalMessage runs, so
            // the new fetch starts again from the first position instead of following on from the
            // old page.
            isNoMoreData = false;
            adapter.clear();
            oldestMessageId = -1;
            getLocalMessage();
        }
    };

    private QuickAdapter<Message> adapter = new QuickAdapter<Message>(getFrameActivity(), R.layout.item_record_file) {


        @Override
        protected void convert(BaseAdapterHelper helper, Message message) {
            ImageView ivHeader = helper.getImageView(R.id.riv_header);
            TextView tvName = helper.getTextView(R.id.tv_name);
            TextView tvTime = helper.getTextView(R.id.tv_time);
            TextView tvFileName = helper.getTextView(R.id.tv_file_name);

            // The sender's name and portrait are filled in asynchronously from the user info cache
            // once the conversation lookup succeeds. Until then, and on error, the row shows no
            // name and the default portrait.
            tvName.setText("");
            // Rows are recycled, so the portrait is reset before the lookup; without this a reused
            // row would show the previous sender's portrait.
            ivHeader.setImageResource(isPrivate ? R.mipmap.icon_default_head : R.mipmap.icon_default_group_head);
            // Tags the name view with the message it now shows. Suppose the row is rebound to
            // message B before the lookup for message A returns. The tag then holds B, the check
            // in onSuccess fails for A, and A's name and portrait are dropped.
            tvName.setTag(R.id.tv_name, message);
            RongIM.getInstance().getConversation(isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, message.getSenderUserId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (tvName.getTag(R.id.tv_name) != message)
                        return;
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    if (userInfo == null)
                        return;
                    // A portrait is loaded only for a non-null, non-empty URI, and the
                    // type-specific default is also passed to the loader; otherwise the default
                    // set above stays.
                    if (userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                        GlideUtilNormal.loadPicture(userInfo.getPortraitUri().toString(), ivHeader, isPrivate ? R.mipmap.icon_default_head : R.mipmap.icon_default_group_head);
                    }

                    tvName.setText("" + userInfo.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            // Both times are formatted first. The direction then picks the sent time for outgoing
            // messages and the received time for incoming ones, and any other direction sets no
            // time.
            String time = RongDateUtils.getConversationFormatDate(message.getSentTime(), getFrameActivity());
            String result = RongDateUtils.getConversationFormatDate(message.getReceivedTime(), getFrameActivity());

            if (message.getMessageDirection().getValue() == Message.MessageDirection.SEND.getValue()) {
                tvTime.setText(time);
            } else if (message.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                tvTime.setText(result);
            }

            // Only file content sets the file name; other content leaves that view unchanged.
            if (message.getContent() instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) message.getContent();
                tvFileName.setText(fileMessage.getName());
            }
        }

    };

    @Override
    public void onUserVisible() {

    }

    /**
     * The first load happens only on first visibility; onUserVisible is empty, so coming back to
     * the fragment does not reload.
     */
    @Override
    public void onFirstUserVisible() {
        getLocalMessage();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_file_records;
    }

    @Override
    protected void initComponent() {
        addPresenter(new FramePresenter());
        // Both gestures are disabled, so pulling the list does not trigger the listener attached
        // below until they are enabled again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        Bundle arguments = getArguments();
        // Without arguments, targetId stays null and isPrivate keeps its field default of false.
        // The true default of getBoolean applies only when a bundle exists but lacks the key.
        if (arguments != null) {
            // These keys must match the ones newInstance writes.
            targetId = arguments.getString("INTENT_TARGET_ID_KEY");
            isPrivate = arguments.getBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
        }
        refreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast to FileMessage relies on messageList holding only messages whose object
                // name is RC:FileMsg.
                Message message = adapter.getItem(position);
                Intent fileListIntent = new Intent("io.rong.imkit.intent.action.openfile");
                // Setting the package makes the intent resolve only to a component of this app.
                fileListIntent.setPackage(view.getContext().getPackageName());
                FileMessage content = (FileMessage) message.getContent();
                fileListIntent.putExtra("FileMessage", content);
                fileListIntent.putExtra("Message", message);
                fileListIntent.putExtra("Progress", content.progress);
                view.getContext().startActivity(fileListIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvFiles.setLayoutManager(new LinearLayoutManager(getFrameActivity()));
        rvFiles.setAdapter(adapter);
    }

    @Override
    protected void refreshUI() {

    }

    /**
     * Puts the chat target and type into the arguments bundle, which Android keeps when it
     * re-creates the fragment, and initComponent reads them back.
     */
    public static FileRecordFragment newInstance(String targetId, boolean isPrivate) {
        FileRecordFragment fragment = new FileRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TARGET_ID_KEY", targetId);
        bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", isPrivate);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getLocalMessage() {
        // The same private-or-group choice drives both this history read and the sender lookup in
        // the adapter.
        Conversation.ConversationType conversationType = isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP;
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, currentCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {

                        // The indicators are finished first, so a refresh or load in progress
                        // stops even when the page holds no files.
                        finishRefreshLoadMore(true);
                        // If currentCount were 20 and 7 messages came back, this was the last page
                        // and later load-more calls report no more data; exactly 20 leaves the
                        // flag clear.
                        if (messages.size() < currentCount) {
                            isNoMoreData = true;
                        }

                        for (Message message : messages) {
                            LogUtil.i("TAG_FILE", message.getObjectName());
                            // Matching on the object name keeps only file messages; every other
                            // type is only logged.
                            if (message.getObjectName().equals("RC:FileMsg")) {
                                messageList.add(message);
                            }
                        }

                        // The accumulated list replaces the adapter contents; when nothing has
                        // matched so far, the list is hidden behind a fixed empty-state text.
                        if (messageList.size() > 0) {
                            showList();
                            adapter.replaceAll(messageList);
                        } else {
                            hideList("当前无文件记录");
                        }

                    }


                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // A failed read only stops the indicators with a failure result, leaving
                        // the list and the blank state as they were.
                        finishRefreshLoadMore(false);
                    }

                });
    }


    /**
     * Each state is checked separately, so only the operation actually running is finished; a call
     * while idle does nothing.
     */
    private void finishRefreshLoadMore(boolean success) {
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh(success);
        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore(success);
    }

    private void showList() {
        rvFiles.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * A null or empty reason keeps whatever text the blank view already shows.
     */
    private void hideList(String reason) {
        rvFiles.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason))
            tvBlankReason.setText(reason);
    }
}
