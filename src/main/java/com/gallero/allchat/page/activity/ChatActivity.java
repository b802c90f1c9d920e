/*
 * Shows one Rong IM conversation, private or group, inside an embedded conversation fragment, with
 * the conversation type and target id read from the launch intent's data URI. initData creates one
 * worker per server request. Each worker reports back through the IView callbacks implemented
 * here, so most flows are two steps: an EventBus click event starts a request, and the matching
 * success callback opens a screen, shows a full-screen popup or chains a second request. Several
 * shared fields gate what the user may do: userBean loaded from Hawk, payStatus from the user-info
 * call, and the group member list, own membership, mute list and group setting. onResume and every
 * handler depend on targetId, conversationType, userBean and the workers that initData sets.
 */
package com.gallero.allchat.page.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.bean.group.GroupNoSpeakItem;
import com.gallero.allchat.bean.group.GroupNoSpeakResult;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeBean;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelope;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;
import com.gallero.allchat.bean.setting.GroupSetting;
import com.gallero.allchat.bean.setting.GroupSettingResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.TransferMoneyDetail;
import com.gallero.allchat.bean.user.TransferMoneyDetailResult;
import com.gallero.allchat.bean.user.TransferScore;
import com.gallero.allchat.bean.user.TransferScoreDetailResult;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickCardMessageEvent;
import com.gallero.allchat.event.ClickGrabRedEnvelopeMessageEvent;
import com.gallero.allchat.event.ClickTransferMoneyMessageEvent;
import com.gallero.allchat.event.ClickTransferScoreMessageEvent;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.event.LogoutGroupEvent;
import com.gallero.allchat.event.RongCustomMessageEvent;
import com.gallero.allchat.event.SendRedEnvelopeSuccessEvent;
import com.gallero.allchat.event.SetBgEvent;
import com.gallero.allchat.event.SetFontSizeEvent;
import com.gallero.allchat.event.UpdateFriendRemarkEvent;
import com.gallero.allchat.event.UpdateGroupInfoEvent;
import com.gallero.allchat.function.group.GetGroupMemberV2P;
import com.gallero.allchat.function.group.GetGroupMemberWorker;
import com.gallero.allchat.function.group.GetGroupNoSpeakListV2P;
import com.gallero.allchat.function.group.GetGroupNoSpeakListWorker;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeV2P;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeWorker;
import com.gallero.allchat.function.red_envelope.GrabRedEnvelopeV2P;
import com.gallero.allchat.function.red_envelope.GrabRedEnvelopeWorker;
import com.gallero.allchat.function.setting.GetGroupSettingV2P;
import com.gallero.allchat.function.setting.GetGroupSettingWorker;
import com.gallero.allchat.function.user.CheckFirendV2P;
import com.gallero.allchat.function.user.CheckFriendWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.function.user.ReceiveTransferMoneyV2P;
import com.gallero.allchat.function.user.ReceiveTransferMoneyWorker;
import com.gallero.allchat.function.user.ReceiveTransferScoreV2P;
import com.gallero.allchat.function.user.ReceiveTransferScoreWorker;
import com.gallero.allchat.function.user.ShareCardV2P;
import com.gallero.allchat.function.user.ShareCardWorker;
import com.gallero.allchat.function.user.TransferMoneyDetailV2P;
import com.gallero.allchat.function.user.TransferMoneyDetailWorker;
import com.gallero.allchat.function.user.TransferScoreDetailV2P;
import com.gallero.allchat.function.user.TransferScoreDetailWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CertDialog;
import com.gallero.allchat.page.fragment.AllChatConversationFragment;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements twelve presenter view interfaces. Their shared hooks startLoading and finishLoading
 * are left empty, because callers show and hide the loading indicator themselves.
 */
public class ChatActivity extends BaseActivity implements GrabRedEnvelopeV2P.IView, CheckRedEnvelopeV2P.IView, ReceiveTransferMoneyV2P.IView, TransferMoneyDetailV2P.IView, ShareCardV2P.IView, CheckFirendV2P.IView, GetGroupMemberV2P.IView, GetUserInfoV2P.IView, TransferScoreDetailV2P.IView, ReceiveTransferScoreV2P.IView, GetGroupNoSpeakListV2P.IView, GetGroupSettingV2P.IView {

    /**
     * Request codes for gotoActivityForResult; onActivityResult reacts to them only when the
     * result is RESULT_OK.
     */
    private static final int REQUEST_CODE_SET_PAY_PWD = 100;
    private static final int REQUEST_CERT_CODE = 101;
    private static final int REQUEST_CHOOSE_FRIEND = 1000;

    @InjectView(R.id.fl_content)
    FrameLayout rlContainer;
    
    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_time)
    TextView tvTime;

    @InjectView(R.id.btn_user_message)
    Button btnUserMessage;

    @InjectView(R.id.tv_group_name)
    TextView tvGroupName;

    /**
     * Filled in initData from the layout's conversation fragment; grab, receive and delayed
     * refresh paths call its message adapter so the list redraws.
     */
    private FragmentManager fragmentManage;
    private AllChatConversationFragment fragement;
    private Conversation.ConversationType conversationType;
    /**
     * Looked up lazily in onResume and cached once found, then used only to scroll the list to its
     * end.
     */
    private AutoRefreshListView autoRefreshListView;

    private GrabRedEnvelopeWorker grabRedEnvelopeWorker;

    // 支付密码状态：-1 未获取，1 已设置
    private int payStatus = -1;

    /**
     * Starts true and is corrected in onResume from conversationType, so any event handled before
     * the first onResume treats the chat as private.
     */
    private boolean isPrivateChat = true;

    private String targetId;
    private UserBean userBean;
    private CheckRedEnvelopeWorker checkRedEnvelopeWorker;
    /**
     * Reassigned each time the grab popup is built; both grab callbacks re-enable it after the
     * click handler disabled it.
     */
    private Button btnGrab;
    /**
     * Red envelope type taken from the latest check result and forwarded to the detail screen.
     */
    private int redType;
    private ReceiveTransferMoneyWorker receiveTransferMoneyWorker;
    private TransferMoneyDetailWorker transferMoneyDetailWorker;
    private ShareCardWorker shareCardWorker;
    private CheckFriendWorker checkFriendWorker;
    private GetGroupMemberWorker getGroupMemberWorker;
    /**
     * Snapshot taken once in initData and used by showPrivateView; gotoPrivateMemberDetailActivity
     * reads a fresh one instead.
     */
    private CustomerService customerService;
    private GetUserInfoWorker getUserInfoWorker;
    private TransferScoreDetailWorker transferScoreDetailWorker;
    private ReceiveTransferScoreWorker receiveTransferScoreWorker;
    private GetGroupNoSpeakListWorker getGroupNoSpeakListWorker;
    private GetGroupSettingWorker getGroupSettingWorker;

    /**
     * Schedules five adapter refreshes at 1, 3, 6, 9 and 15 seconds after a send. All five posts
     * share one Runnable instance, so the single removeCallbacks in onDestroy cancels any that are
     * still pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendRedEnvelopeSuccessEvent(SendRedEnvelopeSuccessEvent event) {
        LogUtil.i("TAG_SEND_RED", "Send...");
        handler.postDelayed(runnableDelayRefresh, 1 * 1000);
        handler.postDelayed(runnableDelayRefresh, 3 * 1000);
        handler.postDelayed(runnableDelayRefresh, 6 * 1000);
        handler.postDelayed(runnableDelayRefresh, 9 * 1000);
        handler.postDelayed(runnableDelayRefresh, 15 * 1000);
    }

    /**
     * Applies only to this private chat's partner, compared as a string against targetId. An empty
     * remark keeps the current title rather than blanking it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFriendRemarkEvent(UpdateFriendRemarkEvent event) {
        if (String.valueOf(event.getUserId()).equals(targetId)) {
            if (isPrivateChat) {
                if (!TextUtils.isEmpty(event.getRemark())) {
                    tvName.setText(event.getRemark());
                }
            }
        }
    }

    /**
     * Only the rename type is handled, and only when this screen is a group chat whose id, as a
     * string, equals targetId. Every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupNameEvent(UpdateGroupInfoEvent event) {
        int groupId = event.getGroupId();
        String changeValue = event.getChangeValue();
        String type = event.getType();
        switch (type) {
            case "TYPE_UPDATE_NAME":
                if (!isPrivateChat) {
                    if (String.valueOf(groupId).equals(targetId)) {
                        if (!TextUtils.isEmpty(changeValue)) {
                            tvGroupName.setText(changeValue);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaving or dismissal closes the screen at once. Removal shows a toast first and closes after
     * AppConstant.DELAY_MIDDLE through the shared runnable, so the toast is visible before the
     * screen goes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutGroupEvent event) {
        String eventType = event.getEventType();
        switch (eventType) {
            case "LOGOUT_GROUP":
                finish();
                break;
            case "DISSMISS_GROUP":
                finish();
                break;
            case "DELETED":
                ToastUtil.show("你不在本群里");
                handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
                break;
            default:
                break;
        }
    }

    /**
     * Being deleted by the other side takes the delayed close so the toast can be read. Deleting
     * the other user closes immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriend(DeleteFriendEvent event) {
        if (event.isDeleted()) {
            // 被删除
            ToastUtil.show("对方不是你的好友");
            handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
        } else {
            // 删除别人
            finish();
        }
    }

    /**
     * Maps four exact float values to themes with ==, matching onCreate. A different scale, for
     * example 1.1f, is still stored in currentFontScale but leaves the theme unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetFontSizeEvent(SetFontSizeEvent event) {
        if (currentFontScale != event.getFontScale()) {
            currentFontScale = event.getFontScale();
            if (currentFontScale == 1.0f) {
                setTheme(R.style.FontSizeThemeOne);
            } else if (currentFontScale == 1.2f) {
                setTheme(R.style.FontSizeThemeTwo);
            } else if (currentFontScale == 1.3f) {
                setTheme(R.style.FontSizeThemeThree);
            } else if (currentFontScale == 1.5f) {
                setTheme(R.style.FontSizeThemeFour);
            }
        }
    }

    /**
     * An empty path clears the background. Otherwise the file is decoded into a bitmap drawable
     * for the conversation container, as initData does with the saved path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBgEvent(SetBgEvent event) {
        if (TextUtils.isEmpty(event.getPath())) {
            rlContainer.setBackground(null);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(event.getPath()));
            rlContainer.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Branches on userBean's existAuth. 0 opens the certification dialog; 1 requests the gift
     * detail, which returns in getTransferScoreSuccess; 2 and 3 only toast; any other value does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickTransferScoreMessageEvent(ClickTransferScoreMessageEvent event) {
        // 点击积分转赠消息
        switch (userBean.getExistAuth()) {
            case 0:
                showToCert();
                break;
            case 1:
                LoadingUtilSimple.show();
                transferScoreDetailWorker.getTransferScore(Integer.valueOf(event.getId()));
                break;
            case 2:
                ToastUtil.show("实名认证审核中，请等待审核通过");
                break;
            case 3:
                ToastUtil.show("实名认证未通过，请联系客服");
                break;
            default:
                break;
        }
    }

    /**
     * Kept so that isNotYouFriends can pass the card sender's user id as the add-friend source.
     */
    private ClickCardMessageEvent clickCardMessageEvent;

    /**
     * The event is stored before the request starts, because the answer arrives later in
     * isYourFriends or isNotYouFriends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickCardMessageEvent(ClickCardMessageEvent clickCardMessageEvent) {
        // 点击名片消息
        this.clickCardMessageEvent = clickCardMessageEvent;
        LoadingUtilSimple.show();
        checkFriendWorker.checkFriend(Integer.valueOf(clickCardMessageEvent.getId()));
    }

    /**
     * Unlike score gifts, money transfers are not gated on existAuth. The detail arrives in
     * getTransferMoneyDetailSuccess, which may go on to receive the money automatically.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferMessageEvent(ClickTransferMoneyMessageEvent event) {
        LoadingUtilSimple.show();
        transferMoneyDetailWorker.getTransferMoneyDetail(Integer.valueOf(event.getId()));
    }

    // 点击红包消息
    private ClickGrabRedEnvelopeMessageEvent clickGrabRedEnvelopeMessageEvent;

    /**
     * The event is stored because the check, grab and detail callbacks all read its id, sender and
     * nickname later. In a private chat, the user's own envelope skips the server check and opens
     * the detail directly with type 2 and no bean; every other case asks the server first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickRedEnvelopeMessage(ClickGrabRedEnvelopeMessageEvent clickGrabRedEnvelopeMessageEvent) {
        this.clickGrabRedEnvelopeMessageEvent = clickGrabRedEnvelopeMessageEvent;
        if (isPrivateChat && clickGrabRedEnvelopeMessageEvent.isFromMe()) {
            toRedEnvelopeDetailFromMe(Integer.valueOf(clickGrabRedEnvelopeMessageEvent.getId()), null, 2);
        } else {
            LoadingUtilSimple.show();
            checkRedEnvelopeWorker.checkRedEnvelope(Integer.valueOf(clickGrabRedEnvelopeMessageEvent.getId()));
        }
    }

    /**
     * Opens the detail page for an envelope the current user sent, using the user's own avatar
     * (resource base URL plus avatar path). The bean is null when no grab happened first.
     */
    private void toRedEnvelopeDetailFromMe(int redEnvelopeId, GrabRedEnvelope bean, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_RED_ENVELOPE_ID_KEY", redEnvelopeId);
        bundle.putBoolean("INTENT_IS_FROM_ME", true);
        bundle.putInt("INTENT_RED_TYPE", type);
        bundle.putString("INTENT_AVATAR", AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar());
        bundle.putSerializable("INTENT_RED_ENVELOPE_DETAIL_BEAN_KEY", bean);
        gotoActivityNotClose(RedEnvelopeDetailActivity.class, bundle);
    }

    /**
     * Detail for an envelope sent by someone else. The sender id comes from the stored click
     * event, so this must only run after ClickRedEnvelopeMessage has set that field.
     */
    private void toRedEnvelopeDetailFromOther(int redEnvelopeId, GrabRedEnvelope bean, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_RED_ENVELOPE_ID_KEY", redEnvelopeId);
        bundle.putBoolean("INTENT_IS_FROM_ME", false);
        bundle.putInt("INTENT_RED_TYPE", type);
        bundle.putSerializable("INTENT_RED_ENVELOPE_DETAIL_BEAN_KEY", bean);
        String userId = clickGrabRedEnvelopeMessageEvent.getUserId();
        // The detail page opens only when this conversation lookup succeeds. The sender's avatar
        // is then read from the Rong user info cache. On error a toast is shown, nothing opens,
        // and the bundle built above is dropped.
        RongIM.getInstance().getConversation(conversationType, userId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // 发红包人的头像
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
                bundle.putString("INTENT_AVATAR", userInfo.getPortraitUri().toString());
                gotoActivityNotClose(RedEnvelopeDetailActivity.class, bundle);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.show(R.string.text_tip_get_data_failed_please_open_this_page_again);
            }
        });
    }

    /**
     * targetId is parsed as an int for the bundle shared by the three sending cases. The card case
     * skips isCanSendMessage; its chosen friend comes back through REQUEST_CHOOSE_FRIEND in
     * onActivityResult, which opens the card popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RongCustomEvent(RongCustomMessageEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TARGET_ID_KEY", Integer.valueOf(targetId));
        switch (event.getType()) {
            case "TYPE_CARD":
                Bundle bundleChooseFriend = new Bundle();
                bundleChooseFriend.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", isPrivateChat);
                bundleChooseFriend.putInt("INTENT_TARGET_ID_KEY", Integer.valueOf(targetId));
                gotoActivityForResult(REQUEST_CHOOSE_FRIEND, ChooseFriendActivity.class, bundleChooseFriend);
                break;
            case "TYPE_SEND_RED_ENVELOPE":
                if (isCanSendMessage()) {
                    if (isPrivateChat) {
                        gotoActivityNotClose(SendRedEnvelopePrivateActivity.class, bundle);
                    } else {
                        gotoActivityNotClose(SendRedEnvelopeActivity.class, bundle);
                    }
                }
                break;
            case "TYPE_TRANSFER_MONEY":
                if (isCanSendMessage()) {
                    gotoActivityNotClose(TransferMoneyActivity.class, bundle);
                }
                break;
            case "TYPE_TRANSFER_SCORE":
                if (isCanSendMessage()) {
                    gotoActivityNotClose(TransferScoreActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when payStatus is 1 and existAuth is 1. payStatus -1 means
     * getUserInfoSuccess has not stored a value yet. Any other payStatus, for example 0, opens
     * SetPayPwdActivity for a result, and RESULT_OK there sets payStatus to 1. existAuth 2 or 3
     * shows a toast, breaks out of the switch and reaches the final false. For example, payStatus
     * 1 with existAuth 2 shows the pending toast and returns false.
     */
    private boolean isCanSendMessage() {
        if (payStatus == -1) {
            ToastUtil.show(R.string.text_tip_get_data_failed_please_open_this_page_again);
            return false;
        } else if (payStatus == 1) {
            // 验证是否已经实名
            switch (userBean.getExistAuth()) {
                case 0:
                    showToCert();
                    return false;
                case 1:
                    return true;
                case 2:
                    ToastUtil.show("实名认证审核中，请等待审核通过");
                    break;
                case 3:
                    ToastUtil.show("实名认证未通过，请联系客服");
                    break;
                default:
                    return false;
            }
        } else {
            gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
            return false;
        }
        return false;
    }

    /**
     * Reads the saved per-user font scale and applies the same four-value theme mapping as
     * onSetFontSizeEvent. Any other saved value keeps the default theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFontScale = LocalSettingUtil.getLocalChatSettingFontSize(userBean.getId());
        if (currentFontScale == 1.0f) {
            setTheme(R.style.FontSizeThemeOne);
        } else if (currentFontScale == 1.2f) {
            setTheme(R.style.FontSizeThemeTwo);
        } else if (currentFontScale == 1.3f) {
            setTheme(R.style.FontSizeThemeThree);
        } else if (currentFontScale == 1.5f) {
            setTheme(R.style.FontSizeThemeFour);
        }
    }

    /**
     * Runs on every return to the screen. Group chats therefore fetch members, the mute list and
     * settings again, and both views redraw their title. A conversation type that is neither
     * private nor group leaves isPrivateChat unchanged and fetches nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            isPrivateChat = true;
            showPrivateView();
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            isPrivateChat = false;
            getGroupMemberWorker.getGroupMember(Integer.valueOf(targetId));
            getGroupNoSpeakListWorker.getGroupNoSpeakList(Integer.valueOf(targetId));
            getGroupSettingWorker.getGroupSetting(Integer.valueOf(targetId));
            showGroupView();
        }

        if (autoRefreshListView == null) {
            autoRefreshListView = (AutoRefreshListView) findViewById(R.id.rc_list);
        }
        // The id may not resolve, so the cached value is null-checked before use.
        if (autoRefreshListView != null) {
            // Posting defers the scroll until the list's next message-loop turn, and setSelection
            // at getCount() moves to the last item.
            autoRefreshListView.post(new Runnable() {

                @Override
                public void run() {
                    autoRefreshListView.setSelection(autoRefreshListView.getCount());
                }
            });
        }
    }

    /**
     * The injector routes both buttons here through its debounced listener.
     */
    @OnClick({R.id.btn_back, R.id.btn_user_message})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_user_message:
                if (isPrivateChat) {
                    // 前往用户信息详情页面
                    gotoPrivateMemberDetailActivity();
                } else {
                    // 前往群组详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_GROUP_ID_KEY", targetId);
                    gotoActivityNotClose(GroupDetailActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK is acted on. A set pay password marks payStatus 1 so the next send proceeds;
     * a chosen friend opens the card popup; finished certification sets existAuth to 2, so later
     * attempts show the pending toast instead of the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_SET_PAY_PWD:
                        payStatus = 1;
                        break;
                    case REQUEST_CHOOSE_FRIEND:
                        FriendsItem friendsItemShare = (FriendsItem) data.getSerializableExtra("INTENT_FRIENDS_KEY");
                        if (friendsItemShare != null) {
                            initCardPopView(friendsItemShare);
                        }
                        break;
                    case REQUEST_CERT_CODE:
                        userBean.setExistAuth(2);
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    @Override
    protected void activityConfigure() {
        super.activityConfigure();
        registerEventBus();
    }

    /**
     * Order matters: workers, handler and userBean are set before the background load and before
     * intent parsing, and the rest of the class depends on all three. Without a data URI the
     * screen finishes and returns early, so targetId, conversationType and the fragment URI are
     * never set.
     */
    @Override
    protected void initData() {
        super.initData();
        addPresenter(grabRedEnvelopeWorker = new GrabRedEnvelopeWorker());
        addPresenter(checkRedEnvelopeWorker = new CheckRedEnvelopeWorker());
        addPresenter(receiveTransferMoneyWorker = new ReceiveTransferMoneyWorker());
        addPresenter(transferMoneyDetailWorker = new TransferMoneyDetailWorker());
        addPresenter(transferScoreDetailWorker = new TransferScoreDetailWorker());
        addPresenter(receiveTransferScoreWorker = new ReceiveTransferScoreWorker());
        addPresenter(shareCardWorker = new ShareCardWorker());
        addPresenter(checkFriendWorker = new CheckFriendWorker());
        addPresenter(getGroupMemberWorker = new GetGroupMemberWorker());
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());
        addPresenter(getGroupNoSpeakListWorker = new GetGroupNoSpeakListWorker());
        addPresenter(getGroupSettingWorker = new GetGroupSettingWorker());
        // May be null; every reader checks for that before comparing ids.
        customerService = UserMessageManage.getInstance().getCustomerService();
        handler = new Handler();
        // The same Hawk key is written back whenever balance, score or certification state changes
        // on this screen.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");

        String path = LocalSettingUtil.getLocalChatSettingBg(userBean.getId());
        if (!TextUtils.isEmpty(path)) {
            BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(path));
            rlContainer.setBackgroundDrawable(drawable);
        }

        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        // For example, a URI ending in /conversation/group?targetId=12 yields targetId "12" and
        // GROUP, because the last path segment is upper-cased with Locale.US before valueOf.
        targetId = intent.getData().getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        fragmentManage = getSupportFragmentManager();
        fragement = (AllChatConversationFragment) fragmentManage.findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase()).appendQueryParameter("targetId", targetId).build();
        fragement.setUri(uri);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_chat;
    }

    /**
     * The user-info request starts before the base setup runs. payStatus stays -1, and sending
     * actions are refused, until getUserInfoSuccess answers.
     */
    @Override
    protected void initComponent() {
        getUserInfoWorker.getUserInfo();
        super.initComponent();
    }

    /**
     * The listener is set on RongIM statically, which is why onDestroy sets it back to null. In a
     * group a portrait tap opens that member's detail by id. In a private chat every portrait tap
     * opens the chat partner's page, whichever portrait was tapped. All callbacks return false.
     */
    @Override
    protected void initListener() {
        super.initListener();
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String s) {
                if (type.equals(Conversation.ConversationType.GROUP)) {
                    gotoGroupMemberDetailActivity(Integer.valueOf(userInfo.getUserId()));
                } else if (type.equals(Conversation.ConversationType.PRIVATE)) {
                    gotoPrivateMemberDetailActivity();
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * When the target is the customer service account and it is not in the friend list, the
     * customer chat screen opens instead. Otherwise the user detail screen opens, flagged when the
     * target is the current user.
     */
    private void gotoPrivateMemberDetailActivity() {
        // 前往用户信息详情页面
        CustomerService customerService = UserMessageManage.getInstance().getCustomerService();
        if (customerService != null) {
            if (customerService.getId() == Integer.valueOf(targetId)) {
                FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(customerService.getId());
                if (friendItemByUserId == null) {
                    // 客服 陌生人
                    gotoActivityNotClose(ChatCustomerActivity.class, null);
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_USER_ID_KEY", targetId);
        bundle.putBoolean("INTENT_IS_MYSELF", (userBean.getId() == Integer.valueOf(targetId)));
        gotoActivityNotClose(ChatUserMessageActivity.class, bundle);
    }

    /**
     * Replaced by getGroupNoSpeakListSuccess and read only by getNoAllowSpeakEndTimeByUserId.
     */
    private List<GroupNoSpeakItem> groupNoSpeakItems = new ArrayList<>();

    /**
     * Returns silently when the member is not in the loaded list, or when groupSetting or
     * mineGroupMember has not arrived yet. A tap on the user's own portrait opens the personal
     * page. A member with role 2 is blocked when the group's userInfo setting is 2. Friends open
     * GroupFriendActivity and strangers open GroupStrangerActivity. The user and group ids are put
     * as Strings for friends but as ints for strangers, under the same keys.
     */
    private void gotoGroupMemberDetailActivity(int userId) {
        GroupMember groupMember = getGroupMemberById(userId);
        if (groupMember == null) {
            return;
        }

        if (groupMember.getUserId() == userBean.getId()) {
            // 前往个人信息详情页
            gotoActivityNotClose(UserMessageActivity.class, null);
            return;
        }

        if (groupSetting == null) {
            return;
        }

        if (mineGroupMember == null) {
            return;
        }

        if (mineGroupMember.getRole() == 2 && groupSetting.getUserInfo() == 2) {
            ToastUtil.show("该群不允许普通用户查看成员信息");
            return;
        }

        // 判断是用户信息是否在好友内 如果在执行群好友页面
        if (UserMessageManage.getFriendItemByUserId(groupMember.getUserId()) != null) {
            // 执行好友页面
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_USER_ID_KEY", String.valueOf(groupMember.getUserId()));
            bundle.putInt("INTENT_GROUP_ROLE_KEY", mineGroupMember.getRole());
            bundle.putSerializable("INTENT_GROUP_MEMBER_BEAN_KEY", groupMember);
            bundle.putString("INTENT_GROUP_ID_KEY", targetId);
            bundle.putSerializable("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY", getNoAllowSpeakEndTimeByUserId(groupMember.getUserId()));
            gotoActivityNotClose(GroupFriendActivity.class, bundle);
        } else {
            // 执行陌生人页面
            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
            bundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
            bundle.putInt("INTENT_GROUP_ROLE_KEY", mineGroupMember.getRole());
            bundle.putSerializable("INTENT_GROUP_MEMBER_BEAN_KEY", groupMember);
            bundle.putSerializable("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY", getNoAllowSpeakEndTimeByUserId(groupMember.getUserId()));
            gotoActivityNotClose(GroupStrangerActivity.class, bundle);
        }
    }

    @Override
    public void getGroupNoSpeakListSuccess(GroupNoSpeakResult result) {
        // A null result keeps the previous mute list. An empty member list clears it.
        if (result.getResult() == null) {
            return;
        }
        groupNoSpeakItems.clear();
        if (result.getResult().getMembers() == null || result.getResult().getMembers().size() <= 0) {
            return;
        }
        groupNoSpeakItems.addAll(result.getResult().getMembers());
    }

    /**
     * A failed request keeps whatever mute list was loaded before.
     */
    @Override
    public void getGroupNoSpeakListFailed(String code, String msg) {

    }

    /**
     * Scans the whole list, so when one user appears twice the last entry wins; the result is an
     * empty string when the user is not muted. Integer.valueOf(...) == int unboxes, so values are
     * compared, not references.
     */
    private String getNoAllowSpeakEndTimeByUserId(int userId) {
        String timeStr = "";
        for (GroupNoSpeakItem groupNoSpeakItem : groupNoSpeakItems) {
            if (Integer.valueOf(groupNoSpeakItem.getUserId()) == userId) {
                timeStr = groupNoSpeakItem.getTime();
            }
        }
        return timeStr;
    }

    /**
     * Title priority: the customer service name when the target is that account and the name is
     * non-empty, then the user's own nickname, then the friend's remark, then the friend's
     * nickname. A target that is none of these keeps the existing title.
     */
    private void showPrivateView() {
        tvName.setVisibility(View.VISIBLE);
        tvGroupName.setVisibility(View.GONE);
        if (customerService != null) {
            if (customerService.getId() == Integer.valueOf(targetId)) {
                if (!TextUtils.isEmpty(customerService.getUserName())) {
                    tvName.setText(customerService.getUserName());
                    return;
                }
            }
        }
        if (Integer.valueOf(targetId) == userBean.getId()) {
            tvName.setText("" + userBean.getNickname());
        } else {
            FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(Integer.valueOf(targetId));
            if (friendItemByUserId != null) {
                if (!TextUtils.isEmpty(friendItemByUserId.getRemark())) {
                    // 备注不为空
                    tvName.setText(friendItemByUserId.getRemark());
                } else {
                    tvName.setText("" + friendItemByUserId.getNickname());
                }
            }
        }
    }

    /**
     * For example, a cached group named "Team" with membership 8 shows "Team(8)". An uncached
     * group keeps the existing title.
     */
    private void showGroupView() {
        tvName.setVisibility(View.GONE);
        tvGroupName.setVisibility(View.VISIBLE);
        GroupItem groupItemByTargetId = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(targetId));
        if (groupItemByTargetId != null) {
            tvGroupName.setText(String.format("%s(%d)", groupItemByTargetId.getName(), groupItemByTargetId.getMembership()));
        }
    }

    /**
     * Dismissed by the cancel button or by shareCardSuccess. A failed share leaves it open so the
     * user can retry.
     */
    private CustomPopWindow cardPopView;

    /**
     * The top half shows the current chat being recommended: the friend's avatar and remark or
     * nickname in a private chat, the group's avatar and name in a group. The bottom half shows
     * the chosen friend. Confirm shares the card with type 1 for private or 2 for group, plus
     * targetId. The listener is attached only to the cancel and confirm buttons.
     */
    private void initCardPopView(FriendsItem friendsItemShare) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_card, null);
        ImageView ivRecommendHeader = (ImageView) view.findViewById(R.id.riv_header_recommend);
        TextView tvRecommendNickname = (TextView) view.findViewById(R.id.tv_nickname_recommend);
        TextView tvRecommendTo = (TextView) view.findViewById(R.id.tv_recommend_to_who);
        ImageView ivToHeader = (ImageView) view.findViewById(R.id.riv_header_to);
        TextView tvToNickname = (TextView) view.findViewById(R.id.tv_nickname_to);

        if (isPrivateChat) {
            FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(Integer.valueOf(targetId));
            if (friendItemByUserId != null) {
                if (!TextUtils.isEmpty(friendItemByUserId.getAvatar())) {
                    GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendItemByUserId.getAvatar(), ivRecommendHeader, R.mipmap.icon_default_head);
                }
                tvRecommendNickname.setText(TextUtils.isEmpty(friendItemByUserId.getRemark()) ? "" + friendItemByUserId.getNickname() : friendItemByUserId.getRemark());
            }
        } else {
            GroupItem groupItemByTargetId = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(targetId));
            if (groupItemByTargetId != null) {
                if (!TextUtils.isEmpty(groupItemByTargetId.getAvatar())) {
                    GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupItemByTargetId.getAvatar(), ivRecommendHeader);
                }
                tvRecommendNickname.setText("" + groupItemByTargetId.getName());
            }
        }
        tvToNickname.setText(TextUtils.isEmpty(friendsItemShare.getRemark()) ? "" + friendsItemShare.getNickname() : friendsItemShare.getRemark());
        if (!TextUtils.isEmpty(friendsItemShare.getAvatar())) {
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItemShare.getAvatar(), ivToHeader, R.mipmap.icon_default_head);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                        if (cardPopView != null) {
                            cardPopView.dissmiss();
                        }
                        break;
                    case R.id.btn_confirm:
                        // 分享名片
                        LoadingUtilSimple.show();
                        shareCardWorker.shareCard(friendsItemShare.getUserId(), isPrivateChat ? 1 : 2, Integer.valueOf(targetId));
                        break;
                    case R.id.btn_cancel:
                        if (cardPopView != null) {
                            cardPopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);

        // The popup fills the window and is shown at the activity's rl_container view with no
        // gravity offset; the other popups below use the same pattern.
        cardPopView = (new CustomPopWindow.PopupWindowBuilder(this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Closes the card popup only after the server confirms the share.
     */
    @Override
    public void shareCardSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("分享名片成功");
        if (cardPopView != null) {
            cardPopView.dissmiss();
        }
    }

    @Override
    public void shareCardFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Each popup field holds the latest instance so that its back button can dismiss it.
     */
    private CustomPopWindow mineTransferMoneyPopView;
    private CustomPopWindow mineTransferScorePopView;
    private CustomPopWindow transferScorePopView;

    /**
     * Receiver's view of a score gift. Status 0 means deleted, 2 received and 3 returned; any
     * other status leaves the layout's defaults apart from the times and score. A null gift shows
     * only the received texts.
     */
    private void initTransferScoreDetailPopView(TransferScore transferScore) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_get_transfer_score, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvBrief = (TextView) view.findViewById(R.id.tv_brief);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvTransferScoreTime = (TextView) view.findViewById(R.id.tv_transfer_score_time);
        TextView tvReceiveScoreTime = (TextView) view.findViewById(R.id.tv_receive_score_time);

        if (transferScore != null) {
            switch (transferScore.getStatus()) {
                case 0:
                    // 已删除
                    tvBrief.setText("该转赠已被删除");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_pay_failed);
                    tvReceiveScoreTime.setVisibility(View.GONE);
                    break;
                case 2:
                    // 状态(1未提取 2: 已提取 3：已退还)
                    tvBrief.setText("已接受转赠");
                    tvTip.setText("已存入我的股分");
                    tvReceiveScoreTime.setText("接受时间:" + transferScore.getUpdateTime());
                    break;
                case 3:
                    tvBrief.setText("已退还");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveScoreTime.setText("退还时间:" + transferScore.getUpdateTime());
                    break;
                default:
                    break;
            }
            tvTransferScoreTime.setText("转赠时间:" + transferScore.getCreateTime());
            tvScore.setText(transferScore.getScore() + "股");
        } else {
            tvBrief.setText("已接受转赠");
            tvTip.setText("已存入我的股分");
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferScorePopView != null) {
                    transferScorePopView.dissmiss();
                }
            }
        };
        view.findViewById(R.id.btn_back).setOnClickListener(onClickListener);

        transferScorePopView = (new CustomPopWindow.PopupWindowBuilder(this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Sender's view of a score gift. The recipient's nickname comes from the friend list via
     * getFromId and is used only when that friend exists. Status 1 adds the pending text with its
     * return notice and hides the receive time. Status 2 without a known friend keeps the layout's
     * default brief text.
     */
    private void initMineTransferScoreDetailPopView(TransferScore transferScore) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_get_transfer_score, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvBrief = (TextView) view.findViewById(R.id.tv_brief);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvTransferScoreTime = (TextView) view.findViewById(R.id.tv_transfer_score_time);
        TextView tvReceiveScoreTime = (TextView) view.findViewById(R.id.tv_receive_score_time);

        if (transferScore != null) {

            FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(transferScore.getFromId());

            switch (transferScore.getStatus()) {
                case 0:
                    // 已删除
                    ivIcon.setImageResource(R.mipmap.icon_pay_failed);
                    tvBrief.setText("该转赠已被删除");
                    tvTip.setText("");
                    tvReceiveScoreTime.setVisibility(View.GONE);
                    break;
                case 1:
                    if (friendItemByUserId != null && !TextUtils.isEmpty(friendItemByUserId.getNickname())) {
                        tvBrief.setText(friendItemByUserId.getNickname() + "未接受转赠");
                    } else {
                        tvBrief.setText("对方未接受转赠");
                    }
                    tvTip.setText("未领取的转赠,将于24小时后退回");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveScoreTime.setVisibility(View.GONE);
                    break;
                case 2:
                    // 状态(1未提取 2: 已提取 3：已退还)
                    if (friendItemByUserId != null && !TextUtils.isEmpty(friendItemByUserId.getNickname())) {
                        tvBrief.setText(friendItemByUserId.getNickname() + "已接受转赠");
                    }
                    tvTip.setText("已存入对方股分");
                    tvReceiveScoreTime.setVisibility(View.VISIBLE);
                    tvReceiveScoreTime.setText("接受时间：" + transferScore.getUpdateTime());
                    break;
                case 3:
                    tvBrief.setText("已退还");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveScoreTime.setVisibility(View.VISIBLE);
                    tvReceiveScoreTime.setText("退还时间：" + transferScore.getUpdateTime());
                    break;
                default:
                    break;
            }
            tvScore.setText(transferScore.getScore() + "股");
            tvTransferScoreTime.setText("转赠时间：" + transferScore.getCreateTime());
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineTransferScorePopView != null) {
                    mineTransferScorePopView.dissmiss();
                }
            }
        };
        view.findViewById(R.id.btn_back).setOnClickListener(onClickListener);

        mineTransferScorePopView = (new CustomPopWindow.PopupWindowBuilder(this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);

    }

    private CustomPopWindow transferMoneyPopView;

    /**
     * Receiver's view of a money transfer, with the same status meanings as the score popup. The
     * amount is formatted with formatDoubleTostr, while the sender's view uses saveTwoDecimals.
     */
    private void initTransferMoneyDetailPopView(TransferMoneyDetail transferMoneyDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_get_transfer_money, null);
        // 成功 失败 失效
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

        TextView tvBrief = (TextView) view.findViewById(R.id.tv_brief);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvTransferMoneyTime = (TextView) view.findViewById(R.id.tv_transfer_money_time);
        TextView tvReceiveMoneyTime = (TextView) view.findViewById(R.id.tv_receive_money_time);

        if (transferMoneyDetail != null) {
            switch (transferMoneyDetail.getStatus()) {
                case 0:
                    // 已删除
                    tvBrief.setText("该转帐已被删除");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_pay_failed);
                    tvReceiveMoneyTime.setVisibility(View.GONE);
                    break;
                case 2:
                    // 状态(1未接收 2: 已接收 3：已退还)
                    tvBrief.setText("已收钱");
                    tvTip.setText("已存入余额");
                    tvReceiveMoneyTime.setText("收款时间:" + transferMoneyDetail.getUpdateTime());
                    break;
                case 3:
                    tvBrief.setText("已退还");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveMoneyTime.setText("退还时间:" + transferMoneyDetail.getUpdateTime());
                    break;
                default:
                    break;
            }
            tvTransferMoneyTime.setText("转账时间:" + transferMoneyDetail.getCreateTime());
            tvMoney.setText("" + ArithUtils.formatDoubleTostr(transferMoneyDetail.getAmount()));
        } else {
            tvBrief.setText("已收钱");
            tvTip.setText("已存入余额");
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferMoneyPopView != null) {
                    transferMoneyPopView.dissmiss();
                }
            }
        };
        view.findViewById(R.id.btn_back).setOnClickListener(onClickListener);

        transferMoneyPopView = (new CustomPopWindow.PopupWindowBuilder(this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Sender's view of a money transfer. The friend lookup runs on transferMoneyDetail before the
     * null check that follows it.
     */
    private void initMineTransferMoneyDetailPopView(TransferMoneyDetail transferMoneyDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_get_transfer_money, null);
        // 成功 失败 失效
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

        TextView tvBrief = (TextView) view.findViewById(R.id.tv_brief);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvTransferMoneyTime = (TextView) view.findViewById(R.id.tv_transfer_money_time);
        TextView tvReceiveMoneyTime = (TextView) view.findViewById(R.id.tv_receive_money_time);

        FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(transferMoneyDetail.getUserId());

        if (transferMoneyDetail != null) {
            switch (transferMoneyDetail.getStatus()) {
                case 0:
                    // 已删除
                    ivIcon.setImageResource(R.mipmap.icon_pay_failed);
                    tvBrief.setText("该转帐已被删除");
                    tvTip.setText("");
                    tvReceiveMoneyTime.setVisibility(View.GONE);
                    break;
                case 1:
                    if (friendItemByUserId != null && !TextUtils.isEmpty(friendItemByUserId.getNickname())) {
                        tvBrief.setText(friendItemByUserId.getNickname() + "未收钱");
                    } else {
                        tvBrief.setText("对方未接受转账");
                    }
                    tvTip.setText("未领取的转账,将于24小时后退回");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveMoneyTime.setVisibility(View.GONE);
                    break;
                case 2:
                    // 状态(1未提取 2: 已提取 3：已退还)
                    if (friendItemByUserId != null && !TextUtils.isEmpty(friendItemByUserId.getNickname())) {
                        tvBrief.setText(friendItemByUserId.getNickname() + "已收钱");
                    }
                    tvTip.setText("已存入对方余额");
                    tvReceiveMoneyTime.setVisibility(View.VISIBLE);
                    tvReceiveMoneyTime.setText("收款时间：" + transferMoneyDetail.getUpdateTime());
                    break;
                case 3:
                    tvBrief.setText("已退还");
                    tvTip.setText("");
                    ivIcon.setImageResource(R.mipmap.icon_transfer_un_success);
                    tvReceiveMoneyTime.setVisibility(View.VISIBLE);
                    tvReceiveMoneyTime.setText("退款时间：" + transferMoneyDetail.getUpdateTime());
                    break;
                default:
                    break;
            }
            tvTransferMoneyTime.setText("转账时间：" + transferMoneyDetail.getCreateTime());
            tvMoney.setText("" + ArithUtils.saveTwoDecimals(transferMoneyDetail.getAmount()));
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineTransferMoneyPopView != null) {
                    mineTransferMoneyPopView.dissmiss();
                }
            }
        };
        view.findViewById(R.id.btn_back).setOnClickListener(onClickListener);

        mineTransferMoneyPopView = (new CustomPopWindow.PopupWindowBuilder(this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * Re-enables the grab button first so a retry is possible whatever the outcome. A null result
     * leaves the popup open and navigates nowhere. Otherwise the detail screen opens with the
     * grabbed bean and the redType from the preceding check, the popup closes and the message list
     * redraws.
     */
    @Override
    public void grabRedEnvelopeSuccess(GrabRedEnvelopeResult result, int redEnvelopeId) {
        btnGrab.setClickable(true);
        LoadingUtil.hidden();
        if (result.getResult() != null) {

            if (clickGrabRedEnvelopeMessageEvent.isFromMe()) {
                toRedEnvelopeDetailFromMe(redEnvelopeId, result.getResult(), redType);
            } else {
                toRedEnvelopeDetailFromOther(redEnvelopeId, result.getResult(), redType);
            }
            if (grabRedEnvelopePopView != null) {
                grabRedEnvelopePopView.dissmiss();
            }
            fragement.getMessageAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The popup stays open and the button is clickable again, so the user can retry.
     */
    @Override
    public void grabRedEnvelopeFailed(String code, String msg, int redEnvelopeId) {
        btnGrab.setClickable(true);
        LoadingUtil.hidden();
        ToastUtil.show("" + msg);
    }

    private CustomPopWindow grabRedEnvelopePopView;

    /**
     * Built only from checkRedEnvelopeSuccess, when the envelope is neither already grabbed nor
     * marked with isRed "0". The grab button disables itself on tap to block repeat requests until
     * a grab callback re-enables it. The local rlContainer hides the field of the same name;
     * tapping it dismisses the popup. The detail link is shown and acted on only for the user's
     * own envelopes.
     */
    private void initGrabRedEnvelopePopView() {
        View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.pop_grab_red_envelope, null);
        RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        btnGrab = (Button) view.findViewById(R.id.btn_grab);
        TextView tvFromWho = (TextView) view.findViewById(R.id.tv_from_who);
        tvFromWho.setText("来自" + clickGrabRedEnvelopeMessageEvent.getNickname() + "的红包");

        btnGrab.setText("领取红包");

        btnGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGrab.setClickable(false);
                LoadingUtil.showTipText("抢红包中...");
                grabRedEnvelopeWorker.grabRedEnvelope(Integer.valueOf(clickGrabRedEnvelopeMessageEvent.getId()));
            }
        });

        if (clickGrabRedEnvelopeMessageEvent.isFromMe()) {
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                        if (grabRedEnvelopePopView != null) {
                            grabRedEnvelopePopView.dissmiss();
                        }
                        break;
                    case R.id.tv_detail:
                        if (clickGrabRedEnvelopeMessageEvent.isFromMe()) {
                            toRedEnvelopeDetailFromMe(Integer.valueOf(clickGrabRedEnvelopeMessageEvent.getId()), null, redType);
                        }
                        if (grabRedEnvelopePopView != null) {
                            grabRedEnvelopePopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        rlContainer.setOnClickListener(onClickListener);
        tvDetail.setOnClickListener(onClickListener);

        grabRedEnvelopePopView = (new CustomPopWindow.PopupWindowBuilder(ChatActivity.this)).setView(view).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Uses the stored click event's id, not the redEnvelopeId argument. isRob "1" opens the
     * detail. Otherwise isRed "0" also opens the detail. Any other combination, for example isRob
     * "0" with isRed "1", shows the grab popup. redType is stored first so all three paths can
     * pass it on.
     */
    @Override
    public void checkRedEnvelopeSuccess(CheckRedEnvelopeResult result, int redEnvelopeId) {
        LoadingUtilSimple.hidden();

        CheckRedEnvelopeBean resultData = result.getResult();

        int id = Integer.valueOf(clickGrabRedEnvelopeMessageEvent.getId());
        boolean isFromMe = clickGrabRedEnvelopeMessageEvent.isFromMe();
        redType = resultData.getType();
        if (resultData.getIsRob().equals("1")) {
            // 判断是否已抢
            if (isFromMe) {
                toRedEnvelopeDetailFromMe(id, null, redType);
            } else {
                toRedEnvelopeDetailFromOther(id, null, redType);
            }
        } else if (resultData.getIsRed().equals("0")) {
            if (isFromMe) {
                toRedEnvelopeDetailFromMe(id, null, redType);
            } else {
                toRedEnvelopeDetailFromOther(id, null, redType);
            }
        } else {
            initGrabRedEnvelopePopView();
        }
    }

    @Override
    public void checkRedEnvelopeFailed(String code, String msg, int redEnvelopeId) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Delegates to AuthUtil for every presenter that reports an expired token.
     */
    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /**
     * After a receive, the list redraws and the detail is fetched again so that its callback can
     * show the popup. The amount is added to the local balance with ArithUtils.add and saved under
     * the same Hawk key, so other screens see the new balance without a refetch.
     */
    @Override
    public void receiveTransferMoneySuccess(DefaultResult result, double amount, int transferMoneyId) {
        LoadingUtilSimple.hidden();
        fragement.getMessageAdapter().notifyDataSetChanged();
        transferMoneyDetailWorker.getTransferMoneyDetail(transferMoneyId);
        userBean.setBalance(ArithUtils.add(userBean.getBalance(), amount));
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
    }

    @Override
    public void receiveTransferMoneyFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Score is added as an int. For example, a stored 100 plus a received 20 saves 120 to Hawk.
     */
    @Override
    public void receiveTransferScoreSuccess(DefaultResult result, int score, int transferScoreId) {
        LoadingUtilSimple.hidden();
        fragement.getMessageAdapter().notifyDataSetChanged();
        transferScoreDetailWorker.getTransferScore(transferScoreId);
        userBean.setScore(userBean.getScore() + score);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
    }

    @Override
    public void receiveTransferScoreFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * The current user as sender gets the sender popup. As receiver, status 1 starts an automatic
     * receive and leaves the loading indicator up until receiveTransferMoney's callback. Any other
     * status shows the receiver popup. A null result only hides the loading indicator.
     */
    @Override
    public void getTransferMoneyDetailSuccess(TransferMoneyDetailResult result) {
        if (result.getResult() != null) {
            TransferMoneyDetail transferMoneyDetail = result.getResult();

            if (userBean.getId() == transferMoneyDetail.getUserId()) {
                LoadingUtilSimple.hidden();
                initMineTransferMoneyDetailPopView(transferMoneyDetail);
            } else {
                if (transferMoneyDetail.getStatus() == 1) {
                    receiveTransferMoneyWorker.receiveTransferMoney(transferMoneyDetail.getId(), transferMoneyDetail.getAmount());
                } else {
                    LoadingUtilSimple.hidden();
                    initTransferMoneyDetailPopView(transferMoneyDetail);
                }
            }

        } else {
            LoadingUtilSimple.hidden();
        }
    }

    @Override
    public void getTransferMoneyDetailFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Follows the same sender, receiver and status branching as the money detail callback, using
     * the gift's userId for the sender check.
     */
    @Override
    public void getTransferScoreSuccess(TransferScoreDetailResult result) {
        if (result.getResult() != null) {
            TransferScore transferScore = result.getResult();
            if (userBean.getId() == transferScore.getUserId()) {
                LoadingUtilSimple.hidden();
                initMineTransferScoreDetailPopView(transferScore);
            } else {
                if (transferScore.getStatus() == 1) {
                    // Only status 1 triggers a receive, with the gift's score as the second
                    // argument. Success adds the score locally and fetches the detail again
                    // to show the popup.
                    receiveTransferScoreWorker.receiveTransferScore(transferScore.getId(), transferScore.getScore());
                } else {
                    LoadingUtilSimple.hidden();
                    initTransferScoreDetailPopView(transferScore);
                }
            }
        } else {
            LoadingUtilSimple.hidden();
        }
    }

    @Override
    public void getTransferScoreFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * The user id is passed as a String here; isNotYouFriends below passes it as an int.
     */
    @Override
    public void isYourFriends(int userId) {
        LoadingUtilSimple.hidden();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_USER_ID_KEY", "" + userId);
        gotoActivityNotClose(ChatUserMessageActivity.class, bundle);
    }

    /**
     * The source id comes from the card event's getUserId, which is only present when a card click
     * started this check.
     */
    @Override
    public void isNotYouFriends(int userId) {
        LoadingUtilSimple.hidden();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_USER_ID_KEY", userId);
        bundle.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FORM_CARD.getValue());
        if (clickCardMessageEvent != null) {
            bundle.putInt("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", Integer.valueOf(clickCardMessageEvent.getUserId()));
        }
        gotoActivityNotClose(AddFriendActivity.class, bundle);
    }

    @Override
    public void checkFriendFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Stores the member list and finds the current user's membership, which
     * gotoGroupMemberDetailActivity needs. Rong user infos are built with the group nickname taken
     * first when non-empty, and the avatar URL is the resource base URL plus the avatar path. The
     * provider returns this snapshot for whichever group id it is asked about, and an empty list
     * when the result was null. The title is then redrawn from the cached group item.
     */
    @Override
    public void getGroupMemberSuccess(GroupMembersResult result) {
        List<UserInfo> userInfoList = new ArrayList<>();
        if (result.getResult() != null) {
            groupMembers = result.getResult();
            mineGroupMember = getGroupMemberById(userBean.getId());
            for (GroupMember groupMember : result.getResult()) {
                UserInfo userInfo = new UserInfo(String.valueOf(groupMember.getUserId()), !TextUtils.isEmpty(groupMember.getGroupNickname()) ? groupMember.getGroupNickname(): ("" + groupMember.getNickname()),
                        Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupMember.getAvatar()));
                userInfoList.add(userInfo);
            }
        }
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
            }
        });

        GroupItem groupItemByTargetId = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(targetId));
        if (groupItemByTargetId != null) {
            tvGroupName.setText(String.format("%s(%d)", groupItemByTargetId.getName(), groupItemByTargetId.getMembership()));
        }
    }

    /**
     * On failure the previously loaded members and mineGroupMember stay in place.
     */
    @Override
    public void getGroupMemberFailed(String code, String msg) {
        ToastUtil.show(msg);
    }

    private GroupMember mineGroupMember;
    private List<GroupMember> groupMembers = new ArrayList<>();
    private GroupSetting groupSetting;
    /**
     * Created in initData; both runnables are posted to it and removed in onDestroy.
     */
    private Handler handler;
    private Runnable runnableDelayRefresh = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("TAG_SEND_RED", "Refresh...");
            fragement.getMessageAdapter().notifyDataSetChanged();
        }
    };

    /**
     * Confirming opens certification for a result; onActivityResult then marks existAuth as 2.
     * Cancelling does nothing.
     */
    private void showToCert() {
        CertDialog.Builder builder = new CertDialog.Builder();
        builder.setDialogButtonClickListener(new CertDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                gotoActivityForResult(REQUEST_CERT_CODE, CertificationActivity.class, null);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CertDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "cert_dialog");
    }

    /**
     * Balance, score and existAuth are written back to Hawk only when at least one differs from
     * the stored copy. payStatus is updated whenever a result is present, which unlocks
     * isCanSendMessage.
     */
    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        if (result.getResult() != null) {
            if (result.getResult().getBalance() != userBean.getBalance() || result.getResult().getScore() != userBean.getScore() || result.getResult().getExistAuth() != userBean.getExistAuth()) {
                userBean.setBalance(result.getResult().getBalance());
                userBean.setScore(result.getResult().getScore());
                userBean.setExistAuth(result.getResult().getExistAuth());
                Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
            }
            if(result.getResult() != null) {
                payStatus = result.getResult().getPayStatus();
            }
        }
    }

    /**
     * On failure payStatus stays -1, so every sending action shows the retry toast.
     */
    @Override
    public void getUserInfoFailed(String s, String s1) {

    }

    /**
     * Cancels any pending delayed close and list refreshes so that none runs after destruction.
     * The static click listener is cleared because it holds this activity.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnableDelayRefresh);
        }
        RongIM.setConversationClickListener(null);
        super.onDestroy();
    }

    /**
     * Shared delayed close posted by the delete and removal events.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Null data keeps the previous setting. Until a non-null one arrives, member taps in a group
     * do nothing.
     */
    @Override
    public void getGroupSettingSuccess(GroupSettingResult result) {
        if (result.getData() == null) {
            return;
        }
        groupSetting = result.getData();
    }

    @Override
    public void getGroupSettingFailed(String code, String msg) {

    }

    /**
     * Linear search by user id. Returns null when no member matches, including before the member
     * list has loaded.
     */
    private GroupMember getGroupMemberById(int userId) {
        for (GroupMember member : groupMembers) {
            if (member.getUserId() == userId) {
                return member;
            }
        }
        return null;
    }

    /**
     * Default scale; replaced in onCreate from saved settings and in onSetFontSizeEvent.
     */
    private float currentFontScale = 1.0f;

    /**
     * Writes currentFontScale into the context's resource configuration so that text inflated
     * afterwards scales with it.
     */
    private void resizeFontSize(Context context) {
        Resources res = context.getResources();
        // Change font-size
        Configuration config = res.getConfiguration();
        config.fontScale = currentFontScale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Puts the resource configuration back to a font scale of 1.0.
     */
    private void reloadFontSize(Context context) {
        Resources res = context.getResources();
        // Change font-size
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
