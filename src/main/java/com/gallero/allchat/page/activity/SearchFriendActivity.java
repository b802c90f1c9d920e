/*
 * Lets the user filter their friend list by typing, and open a private chat with a chosen friend.
 * initData takes the list once from UserMessageManage, and initComponent shows it in full. On each
 * edit, the search box's TextWatcher narrows the list through getMatchFriendsList. showList and
 * hideList switch between the list and an empty-state message, and each call leaves exactly one of
 * them visible. Tapping a row starts a RongIM private conversation and closes the screen.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.GlideUtilNormal;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友
 */
public class SearchFriendActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;//当前无好友或无相关好友
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_friends)
    RecyclerView rvFriends;//列表
    @InjectView(R.id.et_search)
    EditText etSearch;//搜索好友

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The full friend list, shared by initComponent, the search filter and the restore on empty
     * text; getMatchFriendsList only reads it and builds new lists from it.
     */
    private List<FriendsItem> friendsItems;
    private QuickAdapter<FriendsItem> adapter = new QuickAdapter<FriendsItem>(SearchFriendActivity.this, R.layout.item_search_friend) {
        @Override
        protected void convert(BaseAdapterHelper helper, FriendsItem item) {
            // Shows the remark with the nickname in brackets when a remark exists, and the
            // nickname alone otherwise; for example, remark "Bob" and nickname "rob" give
            // "Bob(rob)".
            String nickName = TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark() + "(" + item.getNickname() + ")";
            helper.setText(R.id.tv_name, nickName);
            // Avatar paths are relative, so the resource base URL is prepended. A row without an
            // avatar gets the default head image set directly, which also replaces any image left
            // on a reused row view.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R.id.riv_header)
                        , R.mipmap.icon_default_head);
            } else {
                helper.getImageView(R.id.riv_header).setImageResource(R.mipmap.icon_default_head);
            }
        }
    };

    /**
     * 按昵称或备注匹配好友
     *
     * @param key 搜索关键字
     * @return 匹配的好友列表
     */
    private List<FriendsItem> getMatchFriendsList(String key) {
        // Matching is case-sensitive and keeps the order of friendsItems. The else-if chain adds
        // each friend at most once: key "an" skips nickname "Ann" but matches remark "Dan".
        List<FriendsItem> list = new ArrayList<>();
        for (FriendsItem item : friendsItems) {
            String name = item.getNickname();
            String re = item.getRemark();
            // A friend with neither a nickname nor a remark can never match, so it is skipped
            // before either contains call.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(re)) {
                continue;
            } else if (!TextUtils.isEmpty(name) && name.contains(key)) {
                list.add(item);
            } else if (!TextUtils.isEmpty(re) && re.contains(key)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initData() {
        super.initData();
        FramePresenter presenter = new FramePresenter();
        addPresenter(presenter);
        friendsItems = UserMessageManage.getInstance().getFriendItemList();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("查找好友");
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(adapter);
        // Depends on initData having loaded friendsItems first. An empty list shows the "no
        // friends" message instead of a blank list.
        if (friendsItems.size() > 0) {
            showList();
            adapter.addAll(friendsItems);
        } else {
            hideList("当前无好友");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = etSearch.getText().toString();
                // Non-empty text filters the list. Clearing the text restores every friend and
                // shows the list again, or the "no friends" hint when there are none.
                if (!TextUtils.isEmpty(key)) {
                    List<FriendsItem> data = getMatchFriendsList(key);
                    if (data.size() > 0) {
                        showList();
                        adapter.replaceAll(data);
                    } else {
                        hideList("无相关好友");
                        adapter.clear();
                    }
                } else {
                    // clear runs first so that addAll starts from an empty adapter, rather than
                    // adding to the filtered rows.
                    adapter.clear();
                    adapter.addAll(friendsItems);
                    if (friendsItems.size() > 0) {
                        showList();
                    } else {
                        hideList("当前无好友");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current rows, so after filtering it picks from
                // the matches, not from friendsItems.
                FriendsItem item = adapter.getItem(position);
                // The user id, as a string, becomes the conversation target id; the nickname, not
                // the remark, becomes the title.
                RongIM.getInstance().startConversation(SearchFriendActivity.this, Conversation.ConversationType.PRIVATE, String.valueOf(item.getUserId()), item.getNickname());
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 显示列表
     */
    private void showList() {
        rvFriends.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * 隐藏列表
     *
     * @param reason 提示语
     */
    private void hideList(String reason) {
        rvFriends.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // A null or empty reason still shows the container but leaves its previous message text in
        // place.
        if (!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }
}
