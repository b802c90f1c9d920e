/*
 * Shows the contacts screen: four fixed function rows, the signed-in user's row, then friends
 * grouped under letter headers, with a side letter bar for jumping. Loading runs as a chain that
 * starts in initComponent: the friends reply rebuilds the whole list, then asks for friend
 * requests, whose reply sets the row 0 badge and asks for group requests, whose reply sets the row
 * 1 badge. EventBus handlers on the main thread either patch single rows at fixed positions or
 * start a fresh friends load. Positions 0, 1 and 4 are assumed by several handlers, so the row
 * order from getFunctionAndMineList must stay as it is.
 */
package com.gallero.allchat.page.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.AddressBookAdapter;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.define.AddressBookItem;
import com.gallero.allchat.bean.group.GroupRequestResult;
import com.gallero.allchat.bean.user.FriendRequestResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.FriendsResult;
import com.gallero.allchat.bean.user.FunctionItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.AddNewFriendEvent;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.event.JoinGroupEvent;
import com.gallero.allchat.event.NewFriendEvent;
import com.gallero.allchat.event.RefuseFriendEvent;
import com.gallero.allchat.event.RongRequestNextEvent;
import com.gallero.allchat.event.UpdateFriendRemarkEvent;
import com.gallero.allchat.event.UpdateUserMessageEvent;
import com.gallero.allchat.function.group.GetGroupRequestV2P;
import com.gallero.allchat.function.group.GetGroupRequestWorker;
import com.gallero.allchat.function.user.GetFriendRequestV2P;
import com.gallero.allchat.function.user.GetFriendRequestWorker;
import com.gallero.allchat.function.user.GetFriendsV2P;
import com.gallero.allchat.function.user.GetFriendsWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.activity.InviteFriendsActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.page.activity.NewFriendsActivity;
import com.gallero.allchat.page.activity.NewGroupsMemberActivity;
import com.gallero.allchat.page.activity.UserMessageActivity;
import com.gallero.allchat.page.base.BaseFragment;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.TextFormatUtils;
import com.gallero.allchat.widget.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener,
    GetFriendsV2P.IView, GetFriendRequestV2P.IView, GetGroupRequestV2P.IView {

  @InjectView(R.id.rv_contacts)
  RecyclerView recyclerView;
  @InjectView(R.id.sv_sidebar)
  SideBar sideBar;
  @InjectView(R.id.tv_group_dialog)
  TextView textView;
  @InjectView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  private GetFriendsWorker getFriendsWorker;
  private GetFriendRequestWorker getFriendRequestWorker;
  private GetGroupRequestWorker getGroupRequestWorker;
  private AddressBookAdapter adapter;
  /**
   * Reused buffer that getFriendsSuccess and getFriendsFailed refill before handing it to the
   * adapter.
   */
  private List<AddressBookItem> addressBookItemList = new ArrayList<>();
  /**
   * Last non-empty friends list received from the server.
   */
  private List<FriendsItem> friendsItemList = new ArrayList<>();
  /**
   * User id accepted in onAddNewFriend that still needs an IM cache update in getFriendsSuccess; 0
   * means none is pending.
   */
  private int newFriendId = 0;

  /**
   * Patches the signed-in user's row in place. That row sits at position 4 because
   * getFunctionAndMineList puts four function rows first; if no local user was stored, position 4
   * holds another row type and the type check leaves it alone. Other event types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateEvent(UpdateUserMessageEvent event) {
    String type = event.getEventType();
    String change = event.getChange();
    switch (type) {
      case "UPDATE_USER_MESSAGE_NICKNAME":
        if (adapter.getData().size() >= 5) {
          AddressBookItem addressBookItem = adapter.getData().get(4);
          FriendsItem item = addressBookItem.getFriendsItem();
          if (addressBookItem.getType() != AddressBookItem.Type.MINE || item == null) {
            return;
          }
          item.setNickname(change);
          adapter.replaceNotify(4, addressBookItem);
        }
        return;
      case "UPDATE_USER_MESSAGE_HEADER":
        if (adapter.getData().size() >= 5) {
          AddressBookItem addressBookItem = adapter.getData().get(4);
          FriendsItem item = addressBookItem.getFriendsItem();
          if (addressBookItem.getType() != AddressBookItem.Type.MINE || item == null) {
            return;
          }
          item.setAvatar(change);
          adapter.replaceNotify(4, addressBookItem);
        }
        return;
    }
  }

  /**
   * Drops the friend's row locally without reloading; nothing happens if the id has no FRIEND row.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteFriend(DeleteFriendEvent event) {
    int pos = getPosById(event.getUserId());
    if (pos >= 0) {
      adapter.removeNotify(pos);
    }
  }

  /**
   * A remark changes both the shown name and the first letter used for grouping, so the whole list
   * is reloaded rather than patched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateFriendRemarkEvent(UpdateFriendRemarkEvent event) {
    getFriendsWorker.getFriends(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewFriendEvent(NewFriendEvent event) {
    getFriendsWorker.getFriends(false);
  }

  /**
   * Sets an unread count from an IM notice: mode 1 targets row 0 (new friends), mode 2 targets row
   * 1 (group join review), and other modes are ignored. The size checks guard against a list that
   * is not built yet.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateRequestMsgEvent(RongRequestNextEvent event) {
    int position = event.getMode();
    int num = event.getNumber();
    switch (position) {
      case 1:
        if (adapter.getData().size() > 0) {
          AddressBookItem item = adapter.getData().get(0);
          item.setMsgNumber(num);
          adapter.replaceNotify(0, item);
        }
        break;
      case 2:
        if (adapter.getData().size() > 1) {
          AddressBookItem item1 = adapter.getData().get(1);
          item1.setMsgNumber(num);
          adapter.replaceNotify(1, item1);
        }
        break;
    }
  }

  /**
   * Linear scan for the FRIEND row with this user id, skipping headers, function rows and the
   * user's own row; returns -1 when the list is empty or has no match.
   */
  private int getPosById(int uid) {
    if (adapter.getData() == null || adapter.getData().size() <= 0) {
      return -1;
    }

    for (int i = 0; i < adapter.getData().size(); i++) {
      if (adapter.getData().get(i).getType() == AddressBookItem.Type.FRIEND
          && adapter.getData().get(i).getFriendsItem() != null
          && adapter.getData().get(i).getFriendsItem().getUserId() == uid) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Reloads friends so the accepted user appears, and remembers the id so getFriendsSuccess can
   * push that user's name and avatar to the IM cache once the reply arrives. One pending request
   * was handled, so the row 0 badge drops by one but never below zero.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddNewFriend(AddNewFriendEvent event) {
    getFriendsWorker.getFriends(false);
    newFriendId = event.getUserId();
    if (adapter.getData().size() > 0) {
      AddressBookItem item = adapter.getData().get(0);
      if (item.getMsgNumber() >= 1) {
        item.setMsgNumber(item.getMsgNumber() - 1);
        adapter.replaceNotify(0, item);
      }
    }
  }

  /**
   * A refused request leaves the friends list unchanged, so only the row 0 badge is lowered, never
   * below zero.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefuesEvent(RefuseFriendEvent event) {
    if (adapter.getData().size() > 0) {
      AddressBookItem item = adapter.getData().get(0);
      if (item.getMsgNumber() >= 1) {
        item.setMsgNumber(item.getMsgNumber() - 1);
        adapter.replaceNotify(0, item);
      }
    }
  }

  /**
   * Same as a refusal, but for the group review badge on row 1.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onJoinGroupEvent(JoinGroupEvent event) {
    if (adapter.getData().size() > 1) {
      AddressBookItem item = adapter.getData().get(1);
      if (item.getMsgNumber() >= 1) {
        item.setMsgNumber(item.getMsgNumber() - 1);
        adapter.replaceNotify(1, item);
      }
    }
  }

  /**
   * Runs once the views are bound. The three workers are created and added before any getFriends
   * call below uses them. The first load passes true, which getFriendsSuccess uses to set up the
   * IM user provider instead of refreshing cached entries.
   */
  @Override
  protected void initComponent() {
    super.initComponent();
    registerEventBus();
    addPresenter(getFriendsWorker = new GetFriendsWorker());
    addPresenter(getFriendRequestWorker = new GetFriendRequestWorker());
    addPresenter(getGroupRequestWorker = new GetGroupRequestWorker());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    sideBar.setOnTouchingLetterChangedListener(this);
    sideBar.setTextView(textView);
    adapter = new AddressBookAdapter(getContext());
    adapter.setOnItemClickListener(new AddressBookAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AddressBookItem item) {
        // Function rows open their screens; a FRIEND row opens a private chat keyed by the user id
        // as a string and titled with the nickname; the user's own row opens the profile screen.
        // INDEX rows match no case and do nothing.
        switch (item.getType()) {
          case NEW_FRIEND:
            gotoActivityNotClose(NewFriendsActivity.class, null);
            break;
          case NEW_GROUP_MEMBER:
            gotoActivityNotClose(NewGroupsMemberActivity.class, null);
            break;
          case INVITE_FRIEND:
            gotoActivityNotClose(InviteFriendsActivity.class, null);
            break;
          case GROUP:
            gotoActivityNotClose(MineGroupActivity.class, null);
            break;
          case FRIEND:
            FriendsItem friendsItem = item.getFriendsItem();
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                String.valueOf(friendsItem.getUserId()),
                friendsItem.getNickname());
            break;
          case MINE:
            item.getFriendsItem();
            gotoActivityNotClose(UserMessageActivity.class, null);
            break;
        }
      }
    });
    recyclerView.setAdapter(adapter);
    sideBar.setVisibility(isUseSideBar() ? View.VISIBLE : View.GONE);
    refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    refreshLayout.setColorSchemeResources(R.color.app_main_blue);
    // A pull reloads without the init flag; getFriendsSuccess and getFriendsFailed both turn the
    // spinner off.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshLayout.setRefreshing(true);
        getFriendsWorker.getFriends(false);
      }
    });
    getFriendsWorker.getFriends(true);
  }

  /**
   * Reloads friends from outside this fragment, taking the same non-init path as a pull to
   * refresh.
   */
  public void updateFriendsMessage() {
    getFriendsWorker.getFriends(false);
  }

  @Override
  public void onTouchingLetterChanged(String s) {
    //该字母首次出现的位置
    if (adapter != null) {
      // Only the first character of the sidebar's string is used; -1 means the adapter has no such
      // section, so the list stays where it is.
      int position = adapter.getPositionForSection(s.charAt(0));
      if (position != -1) {
        recyclerView.scrollToPosition(position);
      }
    }
  }

  @Override
  protected int layoutId() {
    return R.layout.main_fragment_contacts_list;
  }

  /**
   * No loading view here; the refresh spinner is driven by the friends callbacks instead.
   */
  @Override
  public void startLoading() {

  }

  @Override
  public void finishLoading() {

  }

  /**
   * Arguments are an empty Bundle; nothing in this class reads them.
   */
  public static AddressBookFragment newInstance() {
    AddressBookFragment fragment = new AddressBookFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Rebuilds every row from the server reply: fixed rows first, then sorted friends with letter
   * headers, then any friends whose letter is "#" under a single "#" header at the end. The
   * remark, when set, decides the letter, so friends are filed under the name the user gave them.
   * Example: letters B, #, A give INDEX A, the A friend, INDEX B, the B friend, INDEX #, the #
   * friend. If the reply has no friends, friendsItemList keeps its old contents while the list
   * shows only the fixed rows.
   */
  @Override
  public void getFriendsSuccess(FriendsResult result, boolean init) {
    refreshLayout.setRefreshing(false);
    addressBookItemList.clear();
    addressBookItemList.addAll(getFunctionAndMineList());
    List<AddressBookItem> friendsList = new ArrayList<>();
    List<AddressBookItem> wellList = new ArrayList<>();
    if (result.getList() != null && result.getList().size() > 0) {
      friendsItemList.clear();
      friendsItemList.addAll(result.getList());
      for (FriendsItem item : result.getList()) {
        String firstLetter;
        if (!TextUtils.isEmpty(item.getRemark())) {
          firstLetter = TextFormatUtils.getFirstLetter(item.getRemark());
        } else {
          firstLetter = TextFormatUtils.getFirstLetter(item.getNickname());
        }
        item.setFirstLetter(firstLetter);
        if (firstLetter.equals("#")) {
          wellList.add(new AddressBookItem(AddressBookItem.Type.FRIEND, item, firstLetter));
        } else {
          friendsList.add(new AddressBookItem(AddressBookItem.Type.FRIEND, item, firstLetter));
        }
      }
    }

    // On the first load the IM user provider is set up; later loads overwrite each cached friend
    // entry so renamed friends show their new name in chats. Both paths store the new list in the
    // UserMessageManage singleton.
    if (init) {//初始化单例好友列表
      UserMessageManage.getInstance().setFriendItemList(result.getList());
      IMManager.getInstance().initInfoUserProvider(getFrameActivity());
    } else {
      refreshUserInfo(result.getList());
      UserMessageManage.getInstance().setFriendItemList(result.getList());
    }

    // Collections.sort is stable, so friends with the same letter keep the server's order. Headers
    // are added only after sorting because the comparator reads each row's FriendsItem.
    Collections.sort(friendsList, comparator);
    addIndexItem(friendsList);
    addressBookItemList.addAll(friendsList);
    if (!wellList.isEmpty()) addressBookItemList.add(new AddressBookItem(AddressBookItem.Type.INDEX, "#"));
    addressBookItemList.addAll(wellList);
    adapter.replaceAllNotify(addressBookItemList);
    // Starts the badge chain: friend requests first, then group requests.
    updateMsgPoint();

    // The new friend can only be found in the adapter data once the rows are rebuilt, so their IM
    // cache update waits until here; the id is then cleared so later reloads skip it.
    if (newFriendId > 0) {
      FriendsItem friendsItem = getFriendItemById(newFriendId);
      if (friendsItem != null) {
        String nickName = "";
        if (TextUtils.isEmpty(friendsItem.getRemark())) {
          nickName = nickName + friendsItem.getNickname();
        } else {
          nickName = friendsItem.getRemark();
        }
        // The avatar is stored as a path and joined to the resource base URL.
        UserInfo info = new UserInfo(String.valueOf(friendsItem.getUserId()), nickName, Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar()));
        RongIM.getInstance().refreshUserInfoCache(info);
      }
      newFriendId = 0;
    }
  }

  /**
   * Pushes each friend's display name (remark if set, otherwise nickname) and avatar URL into the
   * IM user cache; a null or empty list does nothing.
   */
  private void refreshUserInfo(List<FriendsItem> list) {
    if (list == null || list.size() <= 0) {
      return;
    }
    for (FriendsItem friendsItem : list) {
      String nickName;
      if (TextUtils.isEmpty(friendsItem.getRemark())) {
        nickName = friendsItem.getNickname();
      } else {
        nickName = friendsItem.getRemark();
      }
      UserInfo info = new UserInfo(String.valueOf(friendsItem.getUserId()), nickName, Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar()));
      IMManager.getInstance().updateUserInfoCache(info);
    }
  }

  /**
   * Inserts a header before each run of equal first letters. The caller adds the "#" header.
   * Example: A, A, B gives INDEX A, A, A, INDEX B, B. Nothing is added for an empty list.
   */
  private void addIndexItem(List<AddressBookItem> friendsList) {
    if (friendsList.size() <= 0) {
      return;
    }
    AddressBookItem addressBookItem = friendsList.get(0);
    friendsList.add(0, new AddressBookItem(AddressBookItem.Type.INDEX, addressBookItem.getFirstLetter()));
    for (int i = 0; i < friendsList.size(); i++) {
      if (i < friendsList.size() - 1) {
        AddressBookItem current = friendsList.get(i);
        AddressBookItem next = friendsList.get(i + 1);
        if (!current.getFirstLetter().equals(next.getFirstLetter())) {
          // The inserted header carries next's letter, so on the following pass it compares equal
          // to the item after it and no second header is added; the loop bound rereads the size,
          // which grows with each insert.
          friendsList.add(i + 1, new AddressBookItem(AddressBookItem.Type.INDEX, next.getFirstLetter()));
        }
      }
    }
  }

  /**
   * Keeps the fixed rows visible after a failed load and still refreshes the badges.
   */
  @Override
  public void getFriendsFailed(String errorCode, String errorMessage) {
    refreshLayout.setRefreshing(false);
    addressBookItemList.clear();
    addressBookItemList.addAll(getFunctionAndMineList());
    adapter.replaceAllNotify(addressBookItemList);
    updateMsgPoint();
  }

  /**
   * Same scan as getPosById, but returns the matching FriendsItem or null.
   */
  private FriendsItem getFriendItemById(int uid) {
    if (adapter.getData() == null || adapter.getData().size() <= 0) {
      return null;
    }

    for (int i = 0; i < adapter.getData().size(); i++) {
      if (adapter.getData().get(i).getType() == AddressBookItem.Type.FRIEND
          && adapter.getData().get(i).getFriendsItem() != null
          && adapter.getData().get(i).getFriendsItem().getUserId() == uid) {
        return adapter.getData().get(i).getFriendsItem();
      }
    }
    return null;
  }

  private void updateMsgPoint() {
    getFriendRequestWorker.getFriendRequest(1);
  }

  /**
   * Builds the fixed top rows in the order the position-based handlers rely on: new friends at 0,
   * group join review at 1, invite at 2, my groups at 3, then the signed-in user at 4 when one is
   * stored in Hawk under LOCAL_USER_BEAN_KEY. Message counts start at 0 and are filled in by the
   * request callbacks.
   */
  private List<AddressBookItem> getFunctionAndMineList() {
    List<AddressBookItem> list = new ArrayList<>();
    list.add(new AddressBookItem(AddressBookItem.Type.NEW_FRIEND,
        new FunctionItem(AddressBookItem.Type.NEW_FRIEND, "新的好友", 0,
            R.mipmap.icon_new_friend), ""));
    list.add(new AddressBookItem(AddressBookItem.Type.NEW_GROUP_MEMBER,
        new FunctionItem(AddressBookItem.Type.NEW_GROUP_MEMBER,
            "入群审核", 0, R.mipmap.icon_group),
        ""));
    list.add(new AddressBookItem(AddressBookItem.Type.INVITE_FRIEND,
        new FunctionItem(AddressBookItem.Type.INVITE_FRIEND, "邀请好友", 0,
            R.mipmap.icon_invite_friend), ""));
    list.add(new AddressBookItem(AddressBookItem.Type.GROUP,
        new FunctionItem(AddressBookItem.Type.GROUP, "我的群组", 0, R.mipmap.icon_group), ""));
    UserBean bean = Hawk.get("LOCAL_USER_BEAN_KEY");
    if (bean != null) {
      FriendsItem item = new FriendsItem(bean.getNickname(), bean.getAvatar(), bean.getId());
      list.add(new AddressBookItem(AddressBookItem.Type.MINE, item, ""));
    }
    return list;
  }

  /**
   * Orders friend rows by their first-letter string only; equal letters compare as 0.
   */
  private Comparator<AddressBookItem> comparator = new Comparator<AddressBookItem>() {
    @Override
    public int compare(AddressBookItem item1, AddressBookItem item2) {
      FriendsItem f1 = item1.getFriendsItem();
      FriendsItem f2 = item2.getFriendsItem();
      if (f1.getFirstLetter().compareTo(f2.getFirstLetter()) > 0) {
        return 1;
      } else if (f1.getFirstLetter().compareTo(f2.getFirstLetter()) < 0) {
        return -1;
      } else {
        return 0;
      }
    }
  };

  @Override
  public void tokenExpire() {
    AuthUtil.tokenExpire();
  }

  /**
   * Sets the group review badge on row 1 to the number of pending requests; a null or empty result
   * leaves the badge as it is.
   */
  @Override
  public void getGroupRequestSuccess(GroupRequestResult result) {
    if (result.getResult() != null && result.getResult().size() > 0) {
      if (adapter.getData().size() > 0) {
        AddressBookItem item = adapter.getData().get(1);
        item.setMsgNumber(result.getResult().size());
        adapter.replaceNotify(1, item);
      }
    }
  }

  @Override
  public void getGroupRequestFailed(String errorCode, String errorMessage) {

  }

  /**
   * Sets the new-friends badge on row 0 from the request count, then asks for group requests, so
   * the row 1 badge is only refreshed after a successful friend request reply.
   */
  @Override
  public void getFriendRequestSuccess(FriendRequestResult result) {
    if (result.getResult() != null && result.getResult().size() > 0) {
      if (adapter.getData().size() > 0) {
        AddressBookItem item = adapter.getData().get(0);
        item.setMsgNumber(result.getResult().size());
        adapter.replaceNotify(0, item);
      }
    }
    getGroupRequestWorker.getGroupRequest(1);
  }

  @Override
  public void getFriendRequestFailed(String errorCode, String errorMessage) {

  }

  /**
   * Subclasses can return false to hide the letter bar; it is read once in initComponent.
   */
  protected boolean isUseSideBar() {
    return true;
  }

}
