/*
 * Hosts the four-tab home screen and reacts to app-wide EventBus traffic. initData registers on
 * the bus, creates four workers as presenters, loads the group list, connects Rong IM with the
 * token of the locally stored UserBean, and may open the gesture check. initComponent builds the
 * pager holding the conversation, address book, business and mine pages. Rong request and
 * certification events trigger server fetches. Their success callbacks either post follow-up
 * events or update the Hawk-stored UserBean and the UserMessageManage group cache. When the app is
 * not in the foreground, request, certification and message events also raise system
 * notifications.
 */
package com.gallero.allchat.page.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.gallero.allchat.R;
import com.gallero.allchat.adapter.ConversationListAdapterEx;
import com.gallero.allchat.adapter.FragmentAdapter;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupRequestResult;
import com.gallero.allchat.bean.group.GroupResult;
import com.gallero.allchat.bean.user.FriendRequestResult;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.GetRealNameEvent;
import com.gallero.allchat.event.IsForegroundEvent;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;
import com.gallero.allchat.event.NewGroupEvent;
import com.gallero.allchat.event.OnRongMessageReceiveEvent;
import com.gallero.allchat.event.RongCertResultEvent;
import com.gallero.allchat.event.RongRequestEvent;
import com.gallero.allchat.event.RongRequestNextEvent;
import com.gallero.allchat.function.group.GetGroupListV2P;
import com.gallero.allchat.function.group.GetGroupListWorker;
import com.gallero.allchat.function.group.GetGroupRequestV2P;
import com.gallero.allchat.function.group.GetGroupRequestWorker;
import com.gallero.allchat.function.user.GetFriendRequestV2P;
import com.gallero.allchat.function.user.GetFriendRequestWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.fragment.AddressBookFragment;
import com.gallero.allchat.page.fragment.BackHandledFragment;
import com.gallero.allchat.page.fragment.BusinessFragment;
import com.gallero.allchat.page.fragment.MineFragment;
import com.gallero.allchat.single.ConfigManage;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.NotificationUtil;
import com.library.base.frame.FrameFragment;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 主界面: 会话、通讯录、业务、我的 四个标签页
 */
public class MainActivity extends BaseActivity implements GetUserInfoV2P.IView, GetFriendRequestV2P.IView, GetGroupRequestV2P.IView,
        GetGroupListV2P.IView {

    /**
     * Bound to viewPager in initComponent; updateBuinessTabName later renames its third tab.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept so onBackPressed can look up the page that is currently shown.
     */
    private FragmentAdapter<FrameFragment> adapter;
    /**
     * The four workers are created in initData and reused by the event handlers below, so those
     * handlers rely on initData having run.
     */
    private GetUserInfoWorker getUserInfoWorker;
    private GetFriendRequestWorker getFriendRequestWorker;
    private GetGroupRequestWorker getGroupRequestWorker;
    private GetGroupListWorker getGroupListWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must happen before any posted event can reach the @Subscribe handlers in this class.
        registerEventBus();
        // Each worker reports through the matching IView callback that this activity implements.
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());
        addPresenter(getFriendRequestWorker = new GetFriendRequestWorker());
        addPresenter(getGroupRequestWorker = new GetGroupRequestWorker());
        addPresenter(getGroupListWorker = new GetGroupListWorker());
        IMManager.getInstance().initInfoGroupProvider(this);
        // The initial load fills the UserMessageManage group cache through getGroupListSuccess.
        getGroupListWorker.getGroupList(false);
        UserBean userBean = Hawk.get(AppConstant.LOCAL_USER_BEAN_KEY);
        // Without a stored user there is no token, so IM stays disconnected.
        if (userBean != null) IMManager.getInstance().connectIM(userBean.getRongcloudToken());
        // The extra defaults to false, so the gesture check runs unless the caller explicitly sets
        // the forgotten-gesture flag.
        if (!getIntent().getBooleanExtra("INTENT_IS_FORGET_GESTURE_PWD", false)) checkLock();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        List<FrameFragment> fragments = new ArrayList<>();
        fragments.add(new ConversationTabFragment());
        fragments.add(new AddressBookFragment());
        fragments.add(new BusinessFragment());
        fragments.add(new MineFragment());
        viewPager = findViewById(R.id.vp_main);
        // With four pages, a limit of 3 keeps every tab alive off-screen, so switching tabs
        // destroys none of them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments));
        tabLayout = findViewById(R.id.tab_main);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) to getTabAt(3) are
        // non-null only after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Titles must stay in the same order as the fragments list; index 2 is the business tab
        // renamed by updateBuinessTabName.
        String[] titles = {"会话", "通讯录", "业务", "我的"};
        for (int i = 0; i < titles.length; i++) tabLayout.getTabAt(i).setText(titles[i]);
        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    private void showMenu(View anchor) {
        // The popup is rebuilt on every click; item ids 1, 2 and 3 map to add friend, search
        // friend and create group.
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 1, 0, "添加好友");
        menu.getMenu().add(0, 2, 0, "搜索好友");
        menu.getMenu().add(0, 3, 0, "发起群聊");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any id other than 1 or 2 falls into the else branch, which opens group creation
                // with the create-new flag set.
                if (item.getItemId() == 1) gotoActivityNotClose(AddSearchFriendActivity.class, null);
                else if (item.getItemId() == 2) gotoActivityNotClose(SearchFriendActivity.class, null);
                else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("INTENT_IS_CREATE_NEW_GROUP_KEY", true);
                    gotoActivityNotClose(CreateGroupActivity.class, bundle);
                }
                // Returning true marks the click as consumed.
                return true;
            }
        });
        menu.show();
    }

    /** 设置了手势密码时先验证 */
    private void checkLock() {
        UserBean userBean = Hawk.get(AppConstant.LOCAL_USER_BEAN_KEY);
        // Only a non-empty lock string triggers the check; a null user, a null lock or an empty
        // lock skips it.
        if (userBean != null && !TextUtils.isEmpty(userBean.getLock())) {
            Bundle bundle = new Bundle();
            // The stored lock value is handed to CheckGesturePwdActivity under INTENT_LOCK_KEY.
            bundle.putString("INTENT_LOCK_KEY", userBean.getLock());
            gotoActivityNotClose(CheckGesturePwdActivity.class, bundle);
        }
    }

    public void updateBuinessTabName(String name) {
        // Valid only after initComponent has assigned tabLayout; called earlier it throws a
        // NullPointerException.
        tabLayout.getTabAt(2).setText(name);
    }

    @Override
    public void onBackPressed() {
        FrameFragment page = adapter.getItem(viewPager.getCurrentItem());
        // The visible page gets the press first: a BackHandledFragment returning true consumes it,
        // and any other page or a false result falls back to the default behavior.
        if (!(page instanceof BackHandledFragment && ((BackHandledFragment) page).onBackPressed())) super.onBackPressed();
    }

    /** 用户主动去了别的应用(支付、拍照)回来时不再验证手势 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForegroundEvent(IsForegroundEvent event) {
        // A flagged return from another app clears the flag and skips the check exactly once, so
        // the next foreground event checks again.
        if (ConfigManage.getInstance().isUserActionGotoOtherApp()) ConfigManage.getInstance().setUserActionGotoOtherApp(false);
        else if (event.isForeground()) checkLock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongRequestEvent(RongRequestEvent event) {
        // Read once before the branches, so both notification decisions use the same foreground
        // state; modes other than 1 and 2 do nothing.
        boolean background = !App.getAppInstance().isForeground();
        if (event.getMode() == 1) {
            // Fetches page 1 of friend requests; getFriendRequestSuccess then posts
            // RongRequestNextEvent with mode 1.
            getFriendRequestWorker.getFriendRequest(1);
            UserBean userBean = Hawk.get(AppConstant.LOCAL_USER_BEAN_KEY);
            // Friend notifications also need a stored user whose local setting allows them, while
            // the group notification below depends only on being in the background.
            if (background && userBean != null && LocalSettingUtil.getLocalSettingNotifyWhenNewFriendAdd(userBean.getId())) NotificationUtil.buildNotification(this, getString(R.string.app_name), "您收到一条好友申请", R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_NEW_FRIEND);
        } else if (event.getMode() == 2) {
            // Fetches page 1 of group requests; getGroupRequestSuccess then posts
            // RongRequestNextEvent with mode 2.
            getGroupRequestWorker.getGroupRequest(1);
            if (background) NotificationUtil.buildNotification(this, getString(R.string.app_name), "您收到一条入群申请", R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_NEW_GROUP_MEMBER);
        }
    }

    @Override
    public void getFriendRequestSuccess(FriendRequestResult result) {
        // For example, a result list of 3 posts RongRequestNextEvent(1, 3), and a null list posts
        // a count of 0.
        EventBus.getDefault().post(new RongRequestNextEvent(1, result.getResult() == null ? 0 : result.getResult().size()));
    }

    @Override
    public void getFriendRequestFailed(String errorCode, String errorMsg) {
        // Concatenating with an empty string turns a null message into the text null rather than
        // passing null to the toast.
        ToastUtil.show("" + errorMsg);
    }

    @Override
    public void getGroupRequestSuccess(GroupRequestResult result) {
        EventBus.getDefault().post(new RongRequestNextEvent(2, result.getResult() == null ? 0 : result.getResult().size()));
    }

    @Override
    public void getGroupRequestFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    /** 定时免打扰结束，恢复该会话的消息通知 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTimeCountCloseEvent(MessageTimeCountCloseEvent event) {
        // Id 0 is the value MessageTimeCountCloseEvent falls back to for an unparseable key, so
        // nothing is changed for it.
        if (event.getId() == 0) return;
        // Type 2 means group; every other type, including 1 and the fallback 0, is treated as
        // private.
        Conversation.ConversationType type = event.getType() == 2 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        // For example, the key "2,15" sets the notification status of group conversation "15" to
        // true.
        IMManager.getInstance().setConversationNotificationStatus(type, String.valueOf(event.getId()), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGroupEvent(NewGroupEvent event) {
        // Refetches the list so the new group reaches the UserMessageManage cache through
        // getGroupListSuccess.
        getGroupListWorker.getGroupList(false);
    }

    @Override
    public void getGroupListSuccess(GroupResult result, boolean isShowByLf) {
        // A null list leaves the previous cache untouched instead of clearing it; isShowByLf is
        // not used here.
        if (result.getList() != null) UserMessageManage.getInstance().setGroupItemList(result.getList());
    }

    @Override
    public void getGroupListFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongCertResultEvent(RongCertResultEvent event) {
        // Refreshes user info regardless of foreground state; getUserInfoSuccess merges in the new
        // certification fields.
        getUserInfoWorker.getUserInfo();
        if (!App.getAppInstance().isForeground()) {
            // The event's content text becomes the notification body.
            NotificationUtil.buildNotification(this, getString(R.string.app_name), event.getContent(), R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_CERT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongMessageReceiveEvent(OnRongMessageReceiveEvent event) {
        if (!App.getAppInstance().isForeground()) {
            // Every received message raises the same fixed-text notification under one
            // notification id while in the background.
            NotificationUtil.buildNotification(this, getString(R.string.app_name), "您收到一条新消息", R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_NEW_MESSAGE);
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        UserBean userBean = Hawk.get(AppConstant.LOCAL_USER_BEAN_KEY);
        // Nothing is saved when no user is stored or the server returned no result.
        if (userBean == null || result.getResult() == null) return;
        // Only existAuth and realName are copied into the stored UserBean; every other stored
        // field keeps its local value.
        userBean.setExistAuth(result.getResult().getExistAuth());
        userBean.setRealName(result.getResult().getRealName());
        Hawk.put(AppConstant.LOCAL_USER_BEAN_KEY, userBean);
        // GetRealNameEvent is posted only when existAuth equals 1, after the updated bean has been
        // saved.
        if (userBean.getExistAuth() == 1) EventBus.getDefault().post(new GetRealNameEvent(userBean.getRealName()));
    }

    @Override
    public void getUserInfoFailed(String errorCode, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /** 会话列表标签页 */
    public static class ConversationTabFragment extends FrameFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            // The fixed id gives the child transaction a container to add into and lets a
            // recreated fragment find it again.
            layout.setId(R.id.fl_conversation_list);
            // On recreation the child fragment manager restores the existing list fragment into
            // this id, so adding another would create a duplicate.
            if (savedInstanceState == null) {
                ConversationListFragment fragment = new ConversationListFragment();
                // The custom adapter is set before the fragment is attached, replacing its default
                // list adapter.
                fragment.setAdapter(new ConversationListAdapterEx(inflater.getContext()));
                fragment.setUri(Uri.parse("rong://" + inflater.getContext().getPackageName() + "/conversationlist?private=false&group=false&discussion=true&system=true"));
                getChildFragmentManager().beginTransaction().add(R.id.fl_conversation_list, fragment).commit();
            }
            return layout;
        }
    }
}
