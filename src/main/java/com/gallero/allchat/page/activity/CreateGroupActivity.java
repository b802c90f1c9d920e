/*
 * Lets the user pick friends either to start a new group or to invite them into an existing group,
 * chosen by an intent flag. initData reads the extras and creates the friend-list and invite
 * workers. initComponent then sets up the list and side bar and requests friends, and the result
 * arrives in getFriendsSuccess or getFriendsFailed. Loaded friends get an index letter, are split
 * into lettered and "#" items, sorted, and interleaved with header rows before the adapter shows
 * them. Taps update chooseUserIds, and the next-step button then opens CreateGroupNextStepActivity
 * for a result or sends an invite; each path closes this screen when it succeeds.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.ChooseMemberAdapter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.FriendsResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.group.InviteGroupMembersV2P;
import com.gallero.allchat.function.group.InviteGroupMembersWorker;
import com.gallero.allchat.function.user.GetFriendsV2P;
import com.gallero.allchat.function.user.GetFriendsWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.TextFormatUtils;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreateGroupActivity extends BaseActivity implements GetFriendsV2P.IView ,InviteGroupMembersV2P.IView ,SideBar.OnTouchingLetterChangedListener{

    /**
     * Request code for the next-step screen. onActivityResult matches on it to close this screen
     * once that screen returns RESULT_OK.
     */
    private static final int REQUEST_CREATE_GROUP_CODE = 100;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;

    @InjectView(R.id.sv_sidebar)
    SideBar sideBar;

    @InjectView(R.id.tv_group_dialog)
    TextView textView;

    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;

    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private ChooseMemberAdapter adapter;

    private GetFriendsWorker getFriendsWorker;

    private InviteGroupMembersWorker inviteGroupMembersWorker;

    /**
     * Rows shown in the list in display order: friend items (type 1) and letter header items (type
     * 2). The list is rebuilt on each successful load.
     */
    private List<FriendsItem> friendsItemList = new ArrayList<>();

    /**
     * User ids of checked friends. The contains checks in the item listener keep each id in the
     * list at most once.
     */
    private List<Integer> chooseUserIds = new ArrayList<>();

    private Handler handler;

    /**
     * Read from the intent in initData. True picks the create-group flow and false the invite
     * flow; it defaults to false.
     */
    private boolean isCreateNewGroup;

    private int groupId;
    /**
     * Decides which toast follows a successful invite. It is -1 when the extra is absent, which
     * falls to the default branch.
     */
    private int groupRole;
    private boolean isNeedConfirm;
    /**
     * Ids of users already in the group. In invite mode, friends with these ids are left out of
     * the list.
     */
    private ArrayList<Integer> theGroupMemberIds;

    @OnClick({R.id.btn_back,R.id.btn_next_step})
    public void onViewClick(View view){
       switch (view.getId()){
           case R.id.btn_back:
               finish();
               break;
           case R.id.btn_next_step:
               // Both lists must be non-empty, otherwise a toast asks the user to pick members.
               if (chooseUserIds.size() > 0 && friendsItemList.size() > 0) {
                   // Each id is followed by a comma, so ids 3 and 7 build "3,7,". The create path
                   // then strips the last character to send "3,7".
                   String ids = "";
                   for (int id : chooseUserIds) {
                       ids += id + ",";
                   }
                   if (isCreateNewGroup) {
                       // Collects the full FriendsItem objects for the chosen ids, so the next
                       // screen gets them alongside the id string.
                       ArrayList<FriendsItem> friendsList = new ArrayList<>();
                       for (FriendsItem friendsItem : friendsItemList) {
                           if (chooseUserIds.contains(friendsItem.getUserId())) {
                               friendsList.add(friendsItem);
                           }
                       }
                       Bundle bundle = new Bundle();
                       bundle.putString("INTENT_USER_IDS_KEY", ids.substring(0, ids.length() - 1));
                       bundle.putSerializable("INTENT_FRIENDS_LIST_KEY", friendsList);
                       // Started for a result so that onActivityResult can close this screen when
                       // the group has been created.
                       gotoActivityForResult(REQUEST_CREATE_GROUP_CODE, CreateGroupNextStepActivity.class, bundle);
                   }else{
                       //邀请好友进群
                       LoadingUtilSimple.show();
                       // The loading overlay is hidden again in inviteGroupMembersSuccess or
                       // inviteGroupMembersFailed.
                       inviteGroupMembersWorker.inviteGroupMembers(groupId,ids);
                   }
               } else {
                   ToastUtil.show("请选择群成员");
               }

               break;
       }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so the user can change the selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_GROUP_CODE:
                    //创建群成功的
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because inviteGroupMembersSuccess posts the delayed finish on this handler.
        handler = new Handler();
        isCreateNewGroup = getIntent().getBooleanExtra("INTENT_IS_CREATE_NEW_GROUP_KEY",false);
        groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY", 0);
        groupRole = getIntent().getIntExtra("INTENT_GROUP_ROLE_KEY", -1);
        isNeedConfirm = getIntent().getBooleanExtra("INTENT_IS_NEED_CONFIRM_KEY", true);
        // Needed in invite mode, where getFriendsSuccess checks every friend against it.
        theGroupMemberIds = getIntent().getIntegerArrayListExtra("INTENT_THE_GROUP_IDS_KEY");
        // Both workers are registered through addPresenter and report back through the IView
        // callbacks this class implements.
        addPresenter(inviteGroupMembersWorker = new InviteGroupMembersWorker());
        addPresenter(getFriendsWorker = new GetFriendsWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The side bar shows the touched letter in textView and calls onTouchingLetterChanged to
        // scroll the list.
        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.setTextView(textView);
        if (isCreateNewGroup){
            btnNextStep.setText("下一步");
            tvTitle.setText("发起群聊");
        }else{
            tvTitle.setText("邀请好友进群");
            btnNextStep.setText("完成");
        }

        adapter = new ChooseMemberAdapter(this);
        adapter.setOnChooseMemberItemClickListener(new ChooseMemberAdapter.OnChooseMemberItemClickListener() {
            @Override
            public void onChooseMemberClick(int position) {
                FriendsItem item = adapter.getData().get(position);
                // The row's choose flag and chooseUserIds are updated together, so the check marks
                // and the ids sent by next step match.
                item.setChoose(true);
                if (!chooseUserIds.contains(item.getUserId())) {
                    chooseUserIds.add(item.getUserId());
                }
                adapter.replaceNotify(position,item);
            }

            @Override
            public void onUnChooseMemberClick(int position) {
                FriendsItem item = adapter.getData().get(position);
                item.setChoose(false);
                if (chooseUserIds.contains(item.getUserId())) {
                    // Integer.valueOf selects remove(Object). remove(int) would instead drop
                    // whatever element sits at that index.
                    chooseUserIds.remove(Integer.valueOf(item.getUserId()));
                }
                adapter.replaceNotify(position,item);
            }
        });
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole list; getFriendsSuccess clears chooseUserIds.
                getFriendsWorker.getFriends(false);
            }
        });
        // Initial load, which relies on initData having already created getFriendsWorker.
        getFriendsWorker.getFriends(false);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    public void getFriendsSuccess(FriendsResult friendsResult, boolean isLoadMore) {
        // Stops the swipe spinner whether this load came from a pull or from the initial request.
        refreshLayout.setRefreshing(false);
        // Reloaded items arrive unselected, so the previous choice is dropped.
        chooseUserIds.clear();
        // A null or empty list shows the no-friends message instead.
        if (friendsResult.getList() != null && friendsResult.getList().size() > 0) {
            showFriendList();
            friendsItemList.clear();
            List<FriendsItem> normalList = new ArrayList<>();
            List<FriendsItem> otherList = new ArrayList<>();
            if (isCreateNewGroup){
                for (FriendsItem userItem : friendsResult.getList()) {
                    String headString;
                    // A non-empty remark takes priority over the nickname for the index letter, so
                    // the friend is filed under the name the user gave them.
                    if (!TextUtils.isEmpty(userItem.getRemark())) {
                        headString = TextFormatUtils.getFirstLetter(userItem.getRemark());
                    } else {
                        headString = TextFormatUtils.getFirstLetter(userItem.getNickname());
                    }
                    userItem.setFirstLetter(headString);
                    userItem.setType(1);

                    // Items whose letter is "#" go after all lettered sections, under a single "#"
                    // header added below.
                    if (headString.equals("#")) {
                        otherList.add(userItem);
                    } else {
                        normalList.add(userItem);
                    }

                }

                // 根据a-z进行排序源数据
                Collections.sort(normalList, comparator);

                addIndexItems(normalList);

                friendsItemList.addAll(normalList);
                if (!otherList.isEmpty()) friendsItemList.add(new FriendsItem(2, "#"));
                friendsItemList.addAll(otherList);

                adapter.replaceAllNotify(friendsItemList);

            }else{
                //去除掉和己加入当前群的好友
                ArrayList<FriendsItem> friendsItemList = new ArrayList<>();
                // The local list declared above shadows the field. The field is reached as
                // this.friendsItemList further down and was already cleared.
                for (FriendsItem userItem : friendsResult.getList()) {
                    if (!theGroupMemberIds.contains(userItem.getUserId())) {
                        String headString;
                        if (!TextUtils.isEmpty(userItem.getRemark())) {
                            headString = TextFormatUtils.getFirstLetter(userItem.getRemark());
                        } else {
                            headString = TextFormatUtils.getFirstLetter(userItem.getNickname());
                        }
                        userItem.setFirstLetter(headString);
                        userItem.setType(1);
                        friendsItemList.add(userItem);
                    }
                }
                // If every friend is already a member, the list is hidden and a message is shown
                // instead.
                if (friendsItemList.size() > 0) {
                    for (FriendsItem userItem : friendsItemList) {
                        if (userItem.getFirstLetter().equals("#")) {
                            otherList.add(userItem);
                        } else {
                            normalList.add(userItem);
                        }

                    }
                    // 根据a-z进行排序源数据
                    Collections.sort(normalList, comparator);

                    addIndexItems(normalList);

                    this.friendsItemList.addAll(normalList);
                    if (!otherList.isEmpty()) this.friendsItemList.add(new FriendsItem(2, "#"));
                    this.friendsItemList.addAll(otherList);

                    adapter.replaceAllNotify(this.friendsItemList);
                }else{
                    hideFriendList("不存在未加入该群的好友");
                }
            }

        }else {
            hideFriendList("当前还未添加好友");
        }


    }

    /**a-z排序*/
    private Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {
        @Override
        public int compare(FriendsItem lhs, FriendsItem rhs) {
            // Orders by the firstLetter string only. Collections.sort is stable, so friends with
            // the same letter keep the order the server returned.
            if (lhs.getFirstLetter().compareTo(rhs.getFirstLetter()) > 0) {
                return 1;
            } else if (lhs.getFirstLetter().compareTo(rhs.getFirstLetter()) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 添加首字母头部文字到集合中
     */
    private void addIndexItems(List<FriendsItem> tempList) {
        // An empty list is left unchanged. The caller adds the "#" header.
        if (tempList.size() <= 0) {
            return;
        }
        // The first section header is inserted up front, because the loop only adds headers where
        // the letter changes between neighbours.
        FriendsItem grade = tempList.get(0);
        FriendsItem gradeIndex = new FriendsItem(2, grade.getFirstLetter());
        tempList.add(0, gradeIndex);
        // Example: letters A, A, B become [hA, A, A, B] after the first insert. At i = 2, A and B
        // differ, so hB goes in at index 3, giving [hA, A, A, hB, B]. The bound re-reads size, so
        // rows added during the loop are covered too.
        for (int i = 0; i < tempList.size() - 1; i++) {
            if (i < tempList.size() - 1) {
                FriendsItem betweenA = tempList.get(i);
                FriendsItem betweenB = tempList.get(i + 1);
                if (!betweenA.getFirstLetter().equals(betweenB.getFirstLetter())) {

                    tempList.add(i + 1, new FriendsItem(2, betweenB.getFirstLetter()));

                }
            }
        }
    }

    @Override
    public void getFriendsFailed(String code, String msg) {
        refreshLayout.setRefreshing(false);
        // Appending an empty string turns a null message into the text "null", so the blank view
        // always gets some text.
        hideFriendList(msg+"");
    }



    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    private void showFriendList(){
        rvContacts.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideFriendList(String reason){
        rvContacts.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // An empty reason keeps whatever text tvBlankReason already shows.
        if (!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }


    @Override
    public void inviteGroupMembersSuccess(DefaultResult defaultResult) {
        LoadingUtilSimple.hidden();

        // Roles 0 and 1 and any unlisted value show the same toast. Role 2 shows the waiting toast
        // only when isNeedConfirm is set, and otherwise shows nothing.
        switch (groupRole) {
            case 1:
            case 0:
                ToastUtil.show("已将好友拉进群");
                break;
            case 2:
                if (isNeedConfirm) {
                    //需要群主或者管理员确认
                    ToastUtil.show("已发送入群邀请，等待确认");
                }
                break;
            default:
                ToastUtil.show("已将好友拉进群");
                break;
        }
        // The screen closes after AppConstant.DELAY_MIDDLE so the toast can be seen. No result
        // code is set on this path.
        handler.postDelayed(mRunnable,AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void inviteGroupMembersFailed(String code, String msg) {
        LoadingUtilSimple.hidden();

        // The screen stays open after a failed invite, so the user can try again with the same
        // selection.
        ToastUtil.show("" + msg);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };



    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if(adapter != null) {
            // Only the first character of the touched letter is used. A position of -1 means the
            // list has no section for it, so the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                rvContacts.scrollToPosition(position);
            }
        }
    }
}
