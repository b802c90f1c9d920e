/*
 * Lists the groups the user has joined, loaded through GetGroupListWorker, and keeps that list in
 * step with EventBus events for groups that were dissolved, left, kicked from or edited. Results
 * arrive through the IView callbacks: a non-empty list replaces the adapter's data, refreshes
 * RongIM's group info cache and is stored in UserMessageManage, while an empty list or a failure
 * swaps the list for a blank-state message. Event handlers find rows by group id with getPosById
 * and edit the adapter in place. Tapping a row opens a RongIM group chat.
 */
package com.gallero.allchat.page.activity;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.group.GroupResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.LogoutGroupEvent;
import com.gallero.allchat.event.UpdateGroupInfoEvent;
import com.gallero.allchat.function.group.GetGroupListV2P;
import com.gallero.allchat.function.group.GetGroupListWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的群组
 * <p>
 * 功能：已加入的群组，在此处显示
 */

public class MineGroupActivity extends BaseActivity implements GetGroupListV2P.IView {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)   //无群组提示
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)    //无群组提示文字
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_groups)
    RecyclerView rvGroups;

    /**
     * Assigned in initData and used by initComponent and the refresh listener, so it must be set
     * before initComponent runs or getGroupList would hit a null worker.
     */
    private GetGroupListWorker getGroupListWorker;

    /**
     * Each row shows the avatar loaded from the resource base URL plus the item's avatar path,
     * with the default group image as fallback, and the group name; "" + name renders a null name
     * as the text "null".
     */
    private QuickAdapter<GroupItem> adapter = new QuickAdapter<GroupItem>(this, R.layout.item_mine_groups) {
        @Override
        protected void convert(BaseAdapterHelper helper, GroupItem item) {
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R.id.iv_icon), R.mipmap.icon_default_group_head);
            helper.setText(R.id.tv_title, "" + item.getName());  //群组名称
        }
    };

    //群解散、退出监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutGroupEvent event) {
        String eventType = event.getEventType();
        // The target id is looked up once before the switch. Every listed type removes the row
        // when it is found, and an unknown type or an id not in the list leaves the adapter
        // unchanged.
        int posById = getPosById(event.getTargetId());
        switch (eventType) {
            case "DISSMISS_GROUP": //解散群组
                if (posById >= 0) {
                    adapter.remove(posById);
                }
                break;
            case "LOGOUT_GROUP":  //退出群聊
                if (posById >= 0) {
                    adapter.remove(posById);
                }

                break;
            case "DELETED"://被踢出群聊
                if (posById >= 0) {
                    adapter.remove(posById);
                }
                break;
        }
    }

    //群更新监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupInfoEvent(UpdateGroupInfoEvent event) {
        String type = event.getType();
        int groupId = event.getGroupId();
        String changeValue = event.getChangeValue();
        // changeValue carries the new avatar path, notice or name depending on type. Each case
        // mutates the matching GroupItem and passes it back through adapter.set so the row
        // rebinds, and a group not in the list is ignored.
        int posById = getPosById(groupId);
        switch (type) {
            case "TYPE_UPDATE_AVATAR"://修改群头像
                if (posById >= 0) {
                    GroupItem groupItemById = adapter.getData().get(posById);
                    groupItemById.setAvatar(changeValue);
                    adapter.set(posById, groupItemById);
                }

                break;
            case "TYPE_UPDATE_NOTICE"://修改群公告
                if (posById >= 0) {
                    GroupItem groupItemById = adapter.getData().get(posById);
                    groupItemById.setNotice(changeValue);
                    adapter.set(posById, groupItemById);
                }

                break;
            case "TYPE_UPDATE_NAME"://修改群名称
                if (posById >= 0) {
                    GroupItem groupItemById = adapter.getData().get(posById);
                    groupItemById.setName(changeValue);
                    adapter.set(posById, groupItemById);
                }

                break;
        }


    }

    /**
     * A linear scan returns the first index whose item id equals targetId, or -1. For example, ids
     * [7, 12, 30] with targetId 12 give 1, and targetId 5 gives -1.
     */
    private int getPosById(int targetId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (targetId == adapter.getData().get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    private GroupItem getGroupItemById(int targetId) {
        for (GroupItem item : adapter.getData()) {
            if (targetId == item.getId()) {
                return item;
            }
        }
        return null;
    }

    @OnClick({R.id.btn_back, R.id.btn_search})
    public void onViewClick(View view) {
        // The view id picks the action: back finishes this screen and search opens
        // SearchGroupActivity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:  //搜索群组

                gotoActivityNotClose(SearchGroupActivity.class, null);

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getGroupListWorker = new GetGroupListWorker());
    }

    @Override
    protected void initComponent() {
        // Subscribers are registered before the first request, so both event handlers are active
        // while the list loads.
        registerEventBus();
        super.initComponent();
        tvTitle.setText("我的群组");  //设置titile
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        rvGroups.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh issues the same request as the initial load, with the same false
                // argument.
                getGroupListWorker.getGroupList(false);
            }
        });
        // The loading tip shown here is hidden again in both the success and failure callbacks.
        LoadingUtil.showTipText(getString(R.string.text_loading_data));
        getGroupListWorker.getGroupList(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {   //item 点击事件
            @Override
            public void onItemClick(View view, int position) {
                // The numeric group id is turned into a string for RongIM's target id, and the
                // group name becomes the chat title.
                String targetId = String.valueOf(adapter.getData().get(position).getId());
                String title = adapter.getData().get(position).getName();
                //启动聊天 - 群组
                RongIM.getInstance().startGroupChat(MineGroupActivity.this, String.valueOf(targetId), title);

            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void showGrouopList() {
        rvGroups.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty or null message keeps whatever text tvBlankReason already shows.
     */
    private void hideGroupList(String message) {
        rvGroups.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            tvBlankReason.setText(message);
        }
    }

    @Override
    public void getGroupListSuccess(GroupResult result, boolean isRefresh) {
        // The refresh spinner and loading tip are cleared first, so they stop on every result,
        // empty or not.
        refreshLayout.setRefreshing(false);
        LoadingUtil.hidden();
        // A null or empty list shows the "not joined any group" text; the adapter's earlier rows
        // stay in place but hidden.
        if (result.getList() != null && result.getList().size() > 0) {
            showGrouopList();
            adapter.replaceAll(result.getList());
             //放置群组到缓存中
            refreshGroupInfo(result.getList());
            // Stored after the RongIM cache refresh, replacing the shared group list with this
            // result.
            UserMessageManage.getInstance().setGroupItemList(result.getList());
        } else {
            hideGroupList(getString(R.string.text_did_not_join_any_group));   //暂时没有加入任何群组，去试试查找群组吧
        }

    }

    /*
** 刷新缓存中的群信息
 */
    private void refreshGroupInfo(List<GroupItem> groups) {
        List<GroupItem> groupItemList = UserMessageManage.getInstance().getGroupItemList();
        for (GroupItem item : groups) {
            // Each group goes into RongIM's cache with its id as a string, its name, and an avatar
            // URI built from the resource base URL plus the item's avatar path.
            Group group = new Group(String.valueOf(item.getId()),
                    item.getName(),
                    Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar()));
            RongIM.getInstance().refreshGroupInfoCache(group);
        }
    }

    @Override
    public void getGroupListFailed(String code, String message) {
        // A failure shows the returned message in the blank view; with an empty message the
        // previous blank text stays.
        refreshLayout.setRefreshing(false);
        LoadingUtil.hidden();
        hideGroupList(message);
    }

    @Override
    public void tokenExpire() {
        // Stops the refresh spinner, then hands the expired session to AuthUtil.
        refreshLayout.setRefreshing(false);
        AuthUtil.tokenExpire();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mine_groups;
    }
}
