/*
 * Searches the locally stored messages of one private or group conversation for a typed keyword.
 * Tapping a match opens that conversation. The intent supplies the target id and chat type. Each
 * edit that leaves non-empty text runs RongIMClient.searchMessages. Its callback wraps every match
 * with a display name and avatar from the friend, customer-service or group record into
 * ChatHistoryBean rows for the adapter. A row tap starts the conversation and posts
 * ClickMessageRecordEvent on EventBus. The fields search and targetId are shared between the text
 * listener, the query callback and row rendering.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.rong_custom.ChatHistoryBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickMessageRecordEvent;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.CharacterParser;
import com.gallero.allchat.util.GlideUtilNormal;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录
 */

public class ChatHistoryActivity extends BaseActivity {

    /**
     * Defaults to private; initData overwrites it from the intent with the same default.
     */
    private boolean isPrivateChat = true;

    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search_result)
    TextView tvSearchResult;
    @InjectView(R.id.rv_chat_history)
    RecyclerView rvChatHistory;

    private QuickAdapter<ChatHistoryBean> adapter = new QuickAdapter<ChatHistoryBean>(this, R.layout.item_chat_history) {
        @Override
        protected void convert(BaseAdapterHelper helper, ChatHistoryBean item) {
            // The bean stores a relative avatar path, which is appended to the resource base URL.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(),
                    helper.getImageView(R.id.riv_header));
            helper.setText(R.id.tv_name, item.getName());
            TextView textView = helper.getTextView(R.id.tv_brief);
            String date = RongDateUtils.getConversationFormatDate(item.getMessage().getSentTime(), ChatHistoryActivity.this);
            // The highlight uses the keyword saved in the bean when it was built, not the box's
            // current text.
            textView.setText(CharacterParser.getColoredChattingRecord(item.getSearch(), item.getMessage().getContent(), ChatHistoryActivity.this));
            helper.setText(R.id.tv_date, "" + date);
        }
    };

    private String search;
    private String targetId;
    private CustomerService customerService;

    @Override
    protected int layoutId() {
        return R.layout.activity_search_chat_history;
    }

    @OnClick({R.id.btn_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            isPrivateChat = getIntent().getBooleanExtra("INTENT_IS_PRIVATE_CAHT_KEY", true);
            targetId = getIntent().getStringExtra("INTENT_TARGET_ID_KEY");
        }

        customerService =  UserMessageManage.getInstance().getCustomerService();

        addPresenter(new FramePresenter());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        rvChatHistory.setLayoutManager(new LinearLayoutManager(this));
        rvChatHistory.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, which the most recent
                // successful search replaced.
                ChatHistoryBean chatHistoryBean = adapter.getData().get(position);
                Message message = chatHistoryBean.getMessage();
                // Passes the match's conversation type, target and sent time to RongIM, with the
                // bean's name as the title.
                RongIM.getInstance().startConversation(ChatHistoryActivity.this, message.getConversationType(), message.getTargetId(), chatHistoryBean.getName(), message.getSentTime());
                EventBus.getDefault().post(new ClickMessageRecordEvent());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The callback reads this field when results arrive, so the beans carry whatever
                // keyword is current at that moment.
                search = s.toString();
                // Clearing the box starts no search, so the previous results and label stay on
                // screen.
                if (!TextUtils.isEmpty(search)) {
                    onSearch();
                }
            }
        });
    }

    private void onSearch() {
        searchIMClientMessage();
    }
    /**
     * 在融云本地的单聊或群聊消息中搜索关键字
     */

    private void searchIMClientMessage() {
        // For example, a group chat (isPrivateChat false) searches GROUP messages under the same
        // targetId.
        Conversation.ConversationType type;
        if(isPrivateChat)
            type = Conversation.ConversationType.PRIVATE;
        else
            type = Conversation.ConversationType.GROUP;
        RongIMClient.getInstance().searchMessages(type, targetId, search, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(final List<Message> list) {
                List<ChatHistoryBean> chatHistoryList = new ArrayList<>();
                // targetId must be a decimal integer string, because Integer.valueOf throws on
                // anything else, null included. The friend lookup runs once per callback, even for
                // group chats.
                FriendsItem friendsItemByUserId = UserMessageManage.getFriendItemByUserId(Integer.valueOf(targetId));
                for (Message message : list) {
                    if(isPrivateChat){
                        // The friend record takes precedence. If there is none, the
                        // customer-service record is used only when its id equals the target.
                        // Otherwise the message is dropped.
                        if(friendsItemByUserId != null){
                            chatHistoryList.add(new ChatHistoryBean(message, friendsItemByUserId.getNickname(), friendsItemByUserId.getAvatar(), search));
                        } else if(customerService.getId() == Integer.valueOf(targetId)){
                            chatHistoryList.add(new ChatHistoryBean(message, customerService.getUserName(), customerService.getAvatar(), search));
                        }
                    } else {
                        // The group lookup repeats for every message, although the target never
                        // changes within one callback.
                        GroupItem groupItem = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(targetId));
                        if(groupItem != null){
                            chatHistoryList.add(new ChatHistoryBean(message, groupItem.getName(), groupItem.getAvatar(), search));
                        }
                    }
                }
                // The count is taken after filtering. For example, three matched messages whose
                // target has no friend or customer-service record give an empty list, so the label
                // reads "no results" and the list is cleared.
                if(chatHistoryList.size() > 0){
                    tvSearchResult.setText("搜索结果");
                    adapter.replaceAll(chatHistoryList);
                } else {
                    tvSearchResult.setText("无搜索结果");
                    adapter.clear();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // The error code is appended to both the label and the toast, and the current list
                // is left as it was.
                tvSearchResult.setText("获取历史消息失败" + e);
                ToastUtil.show("获取历史消息失败" + e);
            }
        });
    }

    private void hideResultList() {

    }

    private void showResultList() {

    }


}
