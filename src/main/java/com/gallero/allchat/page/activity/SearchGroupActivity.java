/*
 * Lets the user search their groups by name. Depending on how it was started, it then opens a
 * group chat or hands the chosen group back to the caller. The group list is read from
 * UserMessageManage when the activity object is created. The search box's TextWatcher filters that
 * list through getMatchGroupsList for each non-empty text. The isFromShare flag, read from the
 * intent, decides what a row tap does, and the screen finishes in both modes.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.GlideUtilNormal;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找群组
 */
public class SearchGroupActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;//无相关群组
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_friends)
    RecyclerView rvFriends;//列表
    @InjectView(R.id.et_search)
    EditText etSearch;//搜索群组

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Read at field initialisation, when the activity object is constructed, rather than in
     * initData.
     */
    private List<GroupItem> groupItems = UserMessageManage.getInstance().getGroupItemList();
    private boolean isFromShare = false;//是否从分享界面跳转过来的，如果是，则不打开会话，只返回id和name
    private QuickAdapter<GroupItem> adapter = new QuickAdapter<GroupItem>(SearchGroupActivity.this, R.layout.item_search_friend) {
        @Override
        protected void convert(BaseAdapterHelper helper, GroupItem item) {
            String nickName = item.getName();
            helper.setText(R.id.tv_name, nickName);
            // Only the group name is shown. The default group head image is used when no avatar
            // path is set, and a relative path gets the resource base URL prepended.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R.id.riv_header)
                        , R.mipmap.icon_default_group_head);
            } else {
                helper.getImageView(R.id.riv_header).setImageResource(R.mipmap.icon_default_group_head);
            }
        }
    };

    /**
     * 按群名称匹配群组
     *
     * @param key 搜索关键字
     * @return 匹配的群组列表
     */
    private List<GroupItem> getMatchGroupsList(String key) {
        // Case-sensitive substring match on the group name that keeps the order of groupItems; key
        // "team" matches "dev team" but not "Team A".
        List<GroupItem> list = new ArrayList<>();
        for (GroupItem item : groupItems) {
            String name = item.getName();
            // A group without a name can never match, so it is skipped before contains is called.
            if (TextUtils.isEmpty(name)) {
                continue;
            } else if (item.getName().contains(key)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // Defaults to false when the extra is absent, so a plain launch opens a conversation
            // on tap.
            isFromShare = getIntent().getBooleanExtra("INTENT_IS_FROM_SHARE", false);
        }
        FramePresenter presenter = new FramePresenter();
        addPresenter(presenter);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("查找群组");
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(adapter);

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
                // Uses the edited text directly; the list changes only while that text is
                // non-empty.
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    List<GroupItem> data = getMatchGroupsList(key);
                    if (data.size() > 0) {
                        showList();
                        adapter.replaceAll(data);
                    } else {
                        hideList("无相关群组");
                        adapter.clear();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current, filtered rows.
                GroupItem item = adapter.getItem(position);
                if(isFromShare){
                    // In share mode, the group id and name go back to the caller under these two
                    // keys with RESULT_OK, and no conversation is opened.
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_GROUP_ID_KEY",item.getId());
                    intent.putExtra("INTENT_GROUP_NAME_KEY",item.getName());
                    setResult(Activity.RESULT_OK,intent);
                }else{
                    // The group id, as a string, becomes the conversation target id, and the group
                    // name becomes its title.
                    RongIM.getInstance().startConversation(SearchGroupActivity.this, Conversation.ConversationType.GROUP, String.valueOf(item.getId()), item.getName());
                }
                // Runs in both modes. Outside share mode setResult is not called here, so a caller
                // waiting for a result gets the default RESULT_CANCELED.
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
        // A null or empty reason still shows the container but keeps its previous message text.
        if (!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }
}
