/*
 * Shows the user's friends as a list grouped under letter headers, with a letter sidebar for
 * jumping, and returns the tapped entry to the caller as an activity result. initData reads the
 * chat mode and target id from the intent and creates the friends worker. initComponent builds the
 * list and starts the first fetch, which a swipe refresh repeats. The worker answers through
 * getFriendsSuccess, which filters, sorts and inserts headers before giving the list to the
 * adapter, or through getFriendsFailed, which swaps the list for a blank-reason text; both paths
 * stop the refresh spinner.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.ChooseRecommendAdapter;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.FriendsResult;
import com.gallero.allchat.function.user.GetFriendsV2P;
import com.gallero.allchat.function.user.GetFriendsWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.TextFormatUtils;
import com.gallero.allchat.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseFriendActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,GetFriendsV2P.IView {

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @InjectView(R.id.sv_sidebar)
    SideBar sideBar;//字母组件

    @InjectView(R.id.tv_group_dialog)
    TextView textView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;

    /**
     * Created in initComponent; initListener relies on it being set, and onTouchingLetterChanged
     * checks it for null.
     */
    private ChooseRecommendAdapter adapter;

    private GetFriendsWorker getFriendsWorker;
    /**
     * Rebuilt on each successful fetch: it is cleared first, then refilled with the lettered
     * groups followed by the "#" group.
     */
    private List<FriendsItem> friendsItemList = new ArrayList<>();
    /**
     * Defaults to true when the intent lacks the extra; only in this mode are the current user and
     * targetId filtered out.
     */
    private boolean isPrivateChat = true;//是否是私聊（默认是）
    /**
     * Stays 0 when not supplied, so in that case the filter skips only friends whose id is 0.
     */
    private int targetId;//目标id

    @Override
    protected int layoutId() {
        return R.layout.activity_choose_friend;
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null) {
            // The extra keys must match the caller's spelling exactly, including "CAHT"; a
            // mismatch silently falls back to the defaults.
            isPrivateChat = getIntent().getBooleanExtra("INTENT_IS_PRIVATE_CAHT_KEY",true);
            targetId = getIntent().getIntExtra("INTENT_TARGET_ID_KEY",0);
        }

        getFriendsWorker = new GetFriendsWorker();
        addPresenter(getFriendsWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("选择联系人");

        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.setTextView(textView);

        adapter = new ChooseRecommendAdapter(this);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);


        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the same fetch as the first load; either result
                // callback stops the spinner.
                getFriendsWorker.getFriends(false);
            }
        });
        getFriendsWorker.getFriends(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new ChooseRecommendAdapter.OnMineItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Returns whatever the adapter holds at the tapped position, cast to Serializable;
                // the caller reads it back under "INTENT_FRIENDS_KEY".
                intent.putExtra("INTENT_FRIENDS_KEY",(Serializable) adapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void finishLoading() {

    }

    @OnClick(R.id.btn_back)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (adapter != null) {
            // Only the first character of the sidebar string is used; -1 means no group starts
            // with it, so the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                rvContacts.scrollToPosition(position);
            }
        }
    }

    @Override
    public void getFriendsSuccess(FriendsResult data, boolean isLoadMore) {
        // Stops the spinner before any branch, so it also ends when the result turns out to be
        // empty.
        refreshLayout.setRefreshing(false);

        friendsItemList.clear();

        List<FriendsItem> tempList = new ArrayList<>();
        List<FriendsItem> hashList = new ArrayList<>();
        List<FriendsItem> removeSelfList = new ArrayList<>();

        // A null or empty list goes straight to the blank view. In private chat, a list holding
        // only the current user and the target also ends in the blank view, with a different
        // message.
        if(data.getList() != null && data.getList().size() > 0){
            if(isPrivateChat){
                // Read from Hawk storage on every success; the filter dereferences it, so a
                // signed-in user bean must already be stored.
                UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
                for (FriendsItem item : data.getList()) {
                    if(item.getUserId() == userBean.getId() || item.getUserId() == targetId) continue;
                    removeSelfList.add(item);
                }
                if(removeSelfList.size() > 0){
                    showList();
                    for (FriendsItem item : removeSelfList) {
                        String firstLetter;
                        // The remark, when present, takes precedence over the nickname as the
                        // source of the grouping letter.
                        if (!TextUtils.isEmpty(item.getRemark())) {
                            firstLetter = TextFormatUtils.getFirstLetter(item.getRemark());
                        } else {
                            firstLetter = TextFormatUtils.getFirstLetter(item.getNickname());
                        }
                        item.setFirstLetter(firstLetter);
                        // Type 1 marks a friend row; headers are created with type 2.
                        item.setType(1);
                        if (firstLetter.equals("#")) {
                            //将#放到最后
                            hashList.add(item);
                        } else {
                            tempList.add(item);
                        }
                    }
                    //排序
                    Collections.sort(tempList, comparator);
                    //添加标题
                    addIndexItems(tempList);

                    // Order matters here: sorted letters with their headers come first. The "#"
                    // items follow under their own "#" header, added only when there are any.
                    friendsItemList.addAll(tempList);
                    // For example, friends lettered B, A and # end up as [A],A,[B],B,[#],#; with
                    // no "#" friends the list ends after B.
                    if (!hashList.isEmpty()) friendsItemList.add(new FriendsItem(2, "#"));
                    friendsItemList.addAll(hashList);

                    adapter.replaceAllNotify(friendsItemList);
                }else {
                    hideList("无可用好友名片");
                }
            }else {
                showList();
                for (FriendsItem item : data.getList()) {
                    String firstLetter;
                    if (!TextUtils.isEmpty(item.getRemark())) {
                        firstLetter = TextFormatUtils.getFirstLetter(item.getRemark());
                    } else {
                        firstLetter = TextFormatUtils.getFirstLetter(item.getNickname());
                    }
                    item.setFirstLetter(firstLetter);
                    item.setType(1);
                    if (firstLetter.equals("#")) {
                        //将#放到最后
                        hashList.add(item);
                    } else {
                        tempList.add(item);
                    }
                }
                //排序
                Collections.sort(tempList, comparator);
                //添加标题
                addIndexItems(tempList);

                friendsItemList.addAll(tempList);
                if (!hashList.isEmpty()) friendsItemList.add(new FriendsItem(2, "#"));
                friendsItemList.addAll(hashList);

                adapter.replaceAllNotify(friendsItemList);
            }
        }else {
            hideList("抱歉，您当前无可推荐好友");
        }

    }

    @Override
    public void getFriendsFailed(String code, String msg) {
        refreshLayout.setRefreshing(false);
        // The server message becomes the blank reason; an empty message leaves whatever reason
        // text was shown before.
        hideList(msg);
    }

    private Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {
        @Override
        public int compare(FriendsItem o1, FriendsItem o2) {
            // Reduces String.compareTo to -1, 0 or 1; items with equal letters compare as 0, so
            // the stable sort leaves them in place.
            if (o1.getFirstLetter().compareTo(o2.getFirstLetter()) > 0) {
                return 1;
            } else if (o1.getFirstLetter().compareTo(o2.getFirstLetter()) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Inserts a type 2 header before each run of equal letters. The caller adds the "#" header.
     * The list must already be sorted by letter. For example, A,A,B becomes
     * [A],A,A,[B],B.
     */
    private void addIndexItems(List<FriendsItem> friends) {
        // An empty list returns early, which keeps get(0) from running on nothing.
        if(friends.size() <= 0){
            return;
        }
        String firstLetter = friends.get(0).getFirstLetter();
        friends.add(0, new FriendsItem(2, firstLetter));
        // The list grows as headers go in, so size() is reread on each pass. A header inserted at
        // i+1 is compared next with the friend after it; they share a letter, so no second header
        // is added.
        for (int i = 0; i < friends.size() - 1; i++) {
            if (i < friends.size() - 1) {
                FriendsItem current = friends.get(i);
                FriendsItem next = friends.get(i + 1);
                if (!current.getFirstLetter().equals(next.getFirstLetter())) {
                    friends.add(i + 1, new FriendsItem(2, next.getFirstLetter()));
                }
            }
        }
    }


    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    //显示列表
    private void showList(){
        rvContacts.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    //隐藏列表
    private void hideList(String content){
        rvContacts.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(content)){
            tvBlankReason.setText(content);
        }
    }
}
