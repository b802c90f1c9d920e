/*
 * Shows the "mine" tab: the signed-in user's name, avatar and membership level, plus a set of
 * optional web-link rows and shortcuts to other screens. initComponent registers for EventBus,
 * creates three request workers and reads the stored user. Each time the tab becomes visible, the
 * jump-link list is requested again. Its response, getJumpUrlSuccess, fills jumpItemList, and both
 * the row visibility and gotoWebview read from that list. Scanning a QR code branches to a friend
 * chat, an add-friend screen, a group chat or a join-group request. Customer-service and
 * join-group requests return through the IView callbacks, and profile changes arrive as EventBus
 * events on the main thread.
 */
package com.gallero.allchat.page.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.QRUtils;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.other.CustomerServiceResult;
import com.gallero.allchat.bean.other.JumpItem;
import com.gallero.allchat.bean.other.JumpResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.BuyVipEvent;
import com.gallero.allchat.event.JoinGroupEvent;
import com.gallero.allchat.event.UpdateUserMessageEvent;
import com.gallero.allchat.function.group.JoinGroupQrCodeV2P;
import com.gallero.allchat.function.group.JoinGroupQrCodeWorker;
import com.gallero.allchat.function.other.CustomerServiceV2P;
import com.gallero.allchat.function.other.CustomerServiceWorker;
import com.gallero.allchat.function.other.JumpUrlV2P;
import com.gallero.allchat.function.other.JumpUrlWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.BonusActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.page.activity.MineQrCodeActivity;
import com.gallero.allchat.page.activity.SettingActivity;
import com.gallero.allchat.page.activity.UserMessageActivity;
import com.gallero.allchat.page.activity.WebViewActivity;
import com.gallero.allchat.page.base.LazyLoadFragment;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.TheQrCodeUtils;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of three request workers. Each worker answers through a matching
 * Success/Failed pair of callbacks declared in this class.
 */
public class MineFragment extends LazyLoadFragment implements JoinGroupQrCodeV2P.IView, CustomerServiceV2P.IView, JumpUrlV2P.IView {

    //图片服务器地址
    private static final String SERVER_ADDRESS = AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL;

    @InjectView(R.id.riv_header)
    RoundImageView rivHeader;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_type)
    TextView tvUserType;
    @InjectView(R.id.rl_bonus)
    RelativeLayout rlBonus;
    @InjectView(R.id.rl_channel1)
    RelativeLayout rlChannel1;
    @InjectView(R.id.rl_channel2)
    RelativeLayout rlChannel2;
    @InjectView(R.id.rl_channel3)
    RelativeLayout rlChannel3;
    @InjectView(R.id.iv_channel1)
    ImageView ivChannel1;
    @InjectView(R.id.iv_channel2)
    ImageView ivChannel2;
    @InjectView(R.id.iv_channel3)
    ImageView ivChannel3;
    @InjectView(R.id.tv_channel1)
    TextView tvChannel1;
    @InjectView(R.id.tv_channel2)
    TextView tvChannel2;
    @InjectView(R.id.tv_channel3)
    TextView tvChannel3;
    @InjectView(R.id.rl_game)
    RelativeLayout rlGame;
    @InjectView(R.id.rl_tao)
    RelativeLayout rlTao;
    @InjectView(R.id.iv_game)
    ImageView ivGame;
    @InjectView(R.id.iv_tao)
    ImageView ivTao;
    @InjectView(R.id.tv_game)
    TextView tvGame;
    @InjectView(R.id.tv_tao)
    TextView tvTao;

    /**
     * Loaded once from Hawk in initComponent. It may stay null if nothing is stored, and the event
     * handlers and the QR scan callback read it without a null check.
     */
    private UserBean userBean;

    //分享界面
    private CustomPopWindow sharePopView;

    private CustomerServiceWorker customerServiceWorker;//获取客服
    private JoinGroupQrCodeWorker joinGroupQrCodeWorker;//加群二维码
    private JumpUrlWorker jumpUrlWorker;//跳转连接


    /**
     * Holds the last non-empty server response. Later responses replace its contents rather than
     * append to them, and an empty response leaves it as it was.
     */
    private List<JumpItem> jumpItemList = new ArrayList<>();//网页跳转

    /**
     * Applies a VIP purchase at once as level 1, in the same gold colour initComponent uses for
     * any non-zero type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyVipEvent(BuyVipEvent buyVipEvent) {
        tvUserType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
        userBean.setType(1);
        tvUserType.setText(getString(R.string.text_user_type_vip, "1"));
    }

    /**
     * Any event type other than the two below is ignored. A header change only reloads the image
     * view; userBean keeps its previous avatar path, which the share popup still reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateUserMessageEvent event) {
        switch (event.getEventType()) {
            case "UPDATE_USER_MESSAGE_NICKNAME"://更新昵称
                userBean.setNickname("" + event.getChange());
                tvUserName.setText("" + event.getChange());
                break;
            case "UPDATE_USER_MESSAGE_HEADER"://更新头像
                // event.getChange() is a relative path, so it is joined to the server base. The
                // default head icon is shown while loading and on failure.
                GlideUtilNormal.loadPicture(SERVER_ADDRESS + event.getChange(), rivHeader, R.mipmap.icon_default_head);
                break;
        }
    }

    /**
     * The 15 ids here are the same ones the generated injector wires. Each is debounced there
     * before it reaches this method.
     */
    @OnClick({R.id.rl_user_message, R.id.rl_change, R.id.btn_qr_code, R.id.rl_scan, R.id.rl_shop, R.id.riv_header,
            R.id.rl_customer_service, R.id.rl_share, R.id.rl_setting, R.id.rl_bonus, R.id.rl_game, R.id.rl_tao,
            R.id.rl_channel1, R.id.rl_channel2, R.id.rl_channel3})
    public void onViewClick(View v) {
        // The header image and the user-info row share one branch and open the same screen.
        switch (v.getId()) {
            case R.id.rl_change:
                gotoActivityNotClose(MineChangeActivity.class, null);
                break;
            case R.id.rl_scan://扫描
                scan();
                break;
            case R.id.btn_qr_code://二维码
                gotoActivityNotClose(MineQrCodeActivity.class, null);
                break;
            case R.id.riv_header://头像
            case R.id.rl_user_message://用户信息
                gotoActivityNotClose(UserMessageActivity.class, null);
                break;
            // The first tap with nothing cached sends a request. getCustomerServiceSuccess then
            // caches the result and opens the chat, so later taps go straight to the chat.
            case R.id.rl_customer_service://客服
                if (UserMessageManage.getInstance().getCustomerService() != null) {//如果本地存在客服的信息，直接聊天
                    chatWithCustomerService(UserMessageManage.getInstance().getCustomerService());
                } else {
                    customerServiceWorker.getCustomerService();//获取客服信息
                }
                break;
            case R.id.rl_share://分享
                initSharePopView();
                break;
            case R.id.rl_setting://设置
                gotoActivityNotClose(SettingActivity.class, null);
                break;
            case R.id.rl_bonus://奖励
                gotoActivityNotClose(BonusActivity.class, null);
                break;
            // The numbers are jump-item types, the same ones showOtherChannel uses to decide which
            // rows are shown.
            case R.id.rl_game://游戏
                gotoWebview(2);
                break;
            case R.id.rl_tao://购物商城
                gotoWebview(4);
                break;
            case R.id.rl_channel1://渠道1
                gotoWebview(1);
                break;
            case R.id.rl_channel2://渠道2
                gotoWebview(5);
                break;
            case R.id.rl_channel3://渠道3
                gotoWebview(6);
                break;
        }
    }

    /**
     * 和客服聊天
     */
    private void chatWithCustomerService(CustomerService customerService) {
        // The fallback name only goes into the extras bundle. startConversation below still
        // receives the raw user name, which may be empty.
        String name = TextUtils.isEmpty(customerService.getUserName()) ? "客服" : customerService.getUserName();
        Bundle bundle = new Bundle();//跳转传递参数，客服名称
        bundle.putString("INTENT_SERVICE_NAME", name);
        // The numeric id is turned into a String because the RongIM conversation target id is a
        // string.
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, customerService.getId() + "", customerService.getUserName(), bundle);
    }

    /**
     * 扫描二维码
     */
    private void scan() {
        // Settings for the zbar scanner screen. The result comes back asynchronously in
        // onScanSuccess.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)//自定义条码格式
                .setPlaySound(true)//是否扫描成功后bi~的一声
                .setNeedCrop(true)//从相册选照片再识别是否截图
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#3F75EF"))//设置Title背景颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动缩放
                .setFingerZoom(false)//是否双指缩放
                .setScreenOrientation(1)//设置屏幕方向
                .setDoubleEngine(false)//双引擎识别
                .setOpenAlbumText("选择要识别的图片")//打开相册的文字
                .setLooperScan(false)//是否连续扫描二维码
                .setLooperWaitTime(5 * 1000)//连续扫描间隔时间
                .create();


        // getFrameActivity() hosts the scanner. The callback runs after a code is read, not when
        // startScan returns.
        QrManager.getInstance().init(qrConfig).startScan(getFrameActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                // Content is parsed by TheQrCodeUtils. Type 1 is a personal code and type 2 a
                // group code; any other valid type falls out of the switch with no action.
                if (TheQrCodeUtils.isQrCodeValid(result.getContent())) {//是否为有效的二维码
                    switch (TheQrCodeUtils.getQrType(result.getContent())) {
                        case 1://个人
                            int userId = TheQrCodeUtils.getQrValue(result.getContent());//获取用户的ID
                            // A non-positive value is skipped silently, without the invalid-code
                            // toast.
                            if (userId > 0) {
                                // Compared with the stored user's id so that scanning your own
                                // code only shows a toast.
                                if (userId == userBean.getId()) {//二维码为用户自己的二维码
                                    ToastUtil.show("自己的二维码");
                                    return;
                                }
                                if (UserMessageManage.getInstance() != null) {
                                    // A known friend opens the chat screen, and anyone else opens
                                    // the add-friend screen. The two bundles use the same key with
                                    // different value types: a String here and an int below.
                                    if (UserMessageManage.getFriendItemByUserId(userId) != null) {//如果已经添加好友,跳转的聊天界面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("INTENT_USER_ID_KEY", String.valueOf(userId));
                                        gotoActivityNotClose(ChatUserMessageActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("INTENT_USER_ID_KEY", userId);
                                        // Tells AddFriendActivity that the request came from a QR
                                        // code.
                                        bundle.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FORM_RQ_CODE.getValue());
                                        gotoActivityNotClose(AddFriendActivity.class, bundle);
                                    }
                                }
                            }
                            break;
                        case 2://群组
                            int groupId = TheQrCodeUtils.getQrValue(result.getContent());//获取二维码的值
                            GroupItem groupItem = UserMessageManage.getGroupItemByTargetId(groupId);
                            // Not a member yet: a loading indicator is shown until
                            // joinGroupQrCodeSuccess or joinGroupQrCodeFailed hides it. A member
                            // goes straight into the group chat, with the cached group name as its
                            // title.
                            if (groupItem == null) {//没有加入这个群
                                LoadingUtilSimple.show();
                                joinGroupQrCodeWorker.joinGroupQrCode(groupId);
                            } else {
                                RongIM.getInstance().startGroupChat(getFrameActivity(), String.valueOf(groupId), groupItem.getName());
                            }
                            break;
                    }
                } else {
                    ToastUtil.show("无效二维码");
                }
            }
        });
    }

    /**
     * Runs once the injected views exist, since it writes to them. The workers are registered
     * through addPresenter before any visibility callback can use jumpUrlWorker.
     */
    @Override
    protected void initComponent() {
        registerEventBus();//注册EventBus

        addPresenter(joinGroupQrCodeWorker = new JoinGroupQrCodeWorker());
        addPresenter(customerServiceWorker = new CustomerServiceWorker());
        addPresenter(jumpUrlWorker = new JumpUrlWorker());

        // Read under the same key the login flow stores under. A missing value leaves the header
        // views in their layout defaults.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        if (userBean != null) {
            tvUserName.setText(userBean.getNickname());
            // An empty avatar path is skipped, so the layout's default image stays in place.
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                GlideUtilNormal.loadPicture(SERVER_ADDRESS + userBean.getAvatar(), rivHeader, R.mipmap.icon_default_head);
            }
            // Type 0 means an ordinary user. Any other value is shown as a VIP level number; for
            // example type 3 formats text_user_type_vip with "3".
            if (userBean.getType() == 0) {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGray66));
                tvUserType.setText(getString(R.string.text_user_type_normal));
            } else {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
                tvUserType.setText(getString(R.string.text_user_type_vip, userBean.getType() + ""));
            }
        }
    }

    /**
     * Each row is shown only when an item of its type exists and has status 1; otherwise it is
     * hidden. For example, an item of type 4 with status 0 hides the shop row. Type 8 only toggles
     * the bonus row and supplies no icon or label.
     */
    private void showOtherChannel() {
        JumpItem gameItem = getJumpItem(2);
        JumpItem taoItem = getJumpItem(4);
        JumpItem channel1Item = getJumpItem(1);
        JumpItem channel2Item = getJumpItem(5);
        JumpItem channel3Item = getJumpItem(6);
        JumpItem bonusItem = getJumpItem(8);
        if (gameItem != null && gameItem.getStatus() == 1) {
            rlGame.setVisibility(View.VISIBLE);
            GlideUtilNormal.loadPicture(SERVER_ADDRESS + gameItem.getAvatar(), ivGame);
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            tvGame.setText(gameItem.getName() + "");
        } else {
            rlGame.setVisibility(View.GONE);
        }

        if (taoItem != null && taoItem.getStatus() == 1) {
            rlTao.setVisibility(View.VISIBLE);
            GlideUtilNormal.loadPicture(SERVER_ADDRESS + taoItem.getAvatar(), ivTao);
            tvTao.setText(taoItem.getName() + "");
        } else {
            rlTao.setVisibility(View.GONE);
        }

        if (channel1Item != null && channel1Item.getStatus() == 1) {
            rlChannel1.setVisibility(View.VISIBLE);
            GlideUtilNormal.loadPicture(SERVER_ADDRESS + channel1Item.getAvatar(), ivChannel1);
            tvChannel1.setText(channel1Item.getName() + "");
        } else {
            rlChannel1.setVisibility(View.GONE);
        }

        if (channel2Item != null && channel2Item.getStatus() == 1) {
            rlChannel2.setVisibility(View.VISIBLE);
            GlideUtilNormal.loadPicture(SERVER_ADDRESS + channel2Item.getAvatar(), ivChannel2);
            tvChannel2.setText(channel2Item.getName() + "");
        } else {
            rlChannel2.setVisibility(View.GONE);
        }

        if (channel3Item != null && channel3Item.getStatus() == 1) {
            rlChannel3.setVisibility(View.VISIBLE);
            GlideUtilNormal.loadPicture(SERVER_ADDRESS + channel3Item.getAvatar(), ivChannel3);
            tvChannel3.setText(channel3Item.getName() + "");
        } else {
            rlChannel3.setVisibility(View.GONE);
        }

        if (bonusItem != null && bonusItem.getStatus() == 1) {
            rlBonus.setVisibility(View.VISIBLE);
        } else {
            rlBonus.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the five link rows when the list has fewer than five items. rlBonus is not touched, so
     * it keeps whatever visibility it had.
     */
    private void hideOtherChannel() {
        rlChannel1.setVisibility(View.GONE);
        rlChannel2.setVisibility(View.GONE);
        rlChannel3.setVisibility(View.GONE);
        rlGame.setVisibility(View.GONE);
        rlTao.setVisibility(View.GONE);
    }

    /**
     * Empty: the screen is refreshed through initComponent, the events and the jump-link callback
     * instead.
     */
    @Override
    protected void refreshUI() {

    }

    /**
     * Arguments are an empty bundle; nothing is read from them in this class.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 分享二维码
     */
    private void initSharePopView() {
        // Inflated with no parent because it becomes the content of a full-screen popup.
        View view = LayoutInflater.from(getFrameActivity()).inflate(R.layout.pop_mine_share, null);
        RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
        // These locals shadow the injected fields of the same names and refer only to views inside
        // the popup.
        ImageView rivHeader = view.findViewById(R.id.riv_header);
        ImageView ivInvite = view.findViewById(R.id.iv_invite);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvUserType = view.findViewById(R.id.tv_user_type);
        if (userBean != null) {
            tvUserName.setText(userBean.getNickname() + "");
            if (userBean.getType() == 0) {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGray66));
                tvUserType.setText(getString(R.string.text_user_type_normal));
            } else {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
                tvUserType.setText(getString(R.string.text_user_type_vip, userBean.getType() + ""));
            }

            //二维码
            String qrContent = TheQrCodeUtils.createQrStr(1, userBean.getId());
            // The code holds type 1 and the user's id, the same personal-code format that scan()
            // parses in its case 1. The bitmap is only set when creation returns non-null.
            Bitmap creditCardBitmap = QRUtils.getInstance().createQRCode(qrContent);
            if (creditCardBitmap != null) {
                ivInvite.setImageBitmap(creditCardBitmap);
            }

            GlideUtilNormal.loadPicture(SERVER_ADDRESS + userBean.getAvatar(), rivHeader);
        }

        // One listener serves the three tappable areas. Tapping the full-screen container
        // dismisses the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                        if (sharePopView != null) {
                            sharePopView.dissmiss();
                        }
                        break;
                    // This button has a listener, but its case does nothing.
                    case R.id.ll_save_local:
                        break;
                    case R.id.ll_copy://复制邀请码
                        // Copies only when an invite code is present; otherwise the tap has no
                        // visible effect.
                        if (userBean != null && !TextUtils.isEmpty(userBean.getInviteCode())) {
                            ClipboardManager cmb = (ClipboardManager) getFrameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("text", userBean.getInviteCode()));
                            ToastUtil.show("邀请码已复制到剪切板");
                        }
                        break;
                }
            }
        };
        rlContainer.setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_save_local).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_copy).setOnClickListener(onClickListener);

        // The popup fills the screen and is anchored at 0,0 to the host activity's ll_container
        // view. showAtLocation returns the window, which is kept so the container tap can dismiss
        // it.
        sharePopView = new CustomPopWindow.PopupWindowBuilder(getFrameActivity()).setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create().showAtLocation(getFrameActivity().findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Called after the join request that scan() started for a group the user was not in. The
     * loading indicator shown there is hidden on both success and failure.
     */
    @Override
    public void joinGroupQrCodeSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("加群成功");
        // Broadcasts the join so that other subscribers can react to the new group.
        EventBus.getDefault().post(new JoinGroupEvent());
    }

    @Override
    public void joinGroupQrCodeFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + message);
    }

    /**
     * Runs only when the local cache was empty at tap time. Storing the result means the next tap
     * skips the request, and updating the IM user cache gives the chat screen a name and avatar
     * for this id. A null result does nothing, without a toast.
     */
    @Override
    public void getCustomerServiceSuccess(CustomerServiceResult result) {
        CustomerService customerService = result.getResult();
        if (customerService != null) {
            UserMessageManage.getInstance().setCustomerService(customerService); //保存客服的信息
            IMManager.getInstance().updateUserInfoCache(String.valueOf(customerService.getId()),
                    customerService.getUserName(), Uri.parse(SERVER_ADDRESS + customerService.getAvatar()));
            chatWithCustomerService(customerService);
        }
    }

    @Override
    public void getCustomerServiceFailed(String code, String message) {
        ToastUtil.show(message + "");
    }

    /**
     * Only a non-empty result replaces the list. The threshold of five is a count of items, not of
     * types: four items hide all five rows, and five or more let showOtherChannel decide each row
     * by type and status.
     */
    @Override
    public void getJumpUrlSuccess(JumpResult result) {
        if (result != null && result.getResult().size() > 0) {
            jumpItemList.clear();
            jumpItemList.addAll(result.getResult());
            if (jumpItemList.size() >= 5) {
                showOtherChannel();//显示另外的渠道
            } else {
                hideOtherChannel();//隐藏另外的渠道
            }
        }
    }

    @Override
    public void getJumpUrlFailed(String code, String message) {
        ToastUtil.show(message + "");
    }


    @Override
    public void startLoading() {

    }


    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {

    }

    /**
     * Both the first and every later visible call refetch the list, so row visibility follows the
     * server each time the tab is shown.
     */
    @Override
    public void onFirstUserVisible() {
        jumpUrlWorker.getJumpUrl();
    }

    @Override
    public void onUserVisible() {
        jumpUrlWorker.getJumpUrl();
    }

    /**
     * Linear search that returns the first item whose type matches. It returns null for an empty
     * list or an unknown type; for example type 7 never matches any row here.
     */
    private JumpItem getJumpItem(int type) {
        if (jumpItemList.size() <= 0) {
            return null;
        } else {
            for (JumpItem jumpItem : jumpItemList) {
                if (jumpItem.getType() == type) {
                    return jumpItem;
                }
            }
            return null;
        }
    }

    /**
     * 跳转网页
     *
     * @param type 类型：1渠道1，2游戏，4购物商城，5渠道2，6渠道3
     */
    private void gotoWebview(int type) {
        // For instance, a tap on channel 2 calls this with 5. If no item of type 5 has been
        // loaded, the tap does nothing; otherwise the whole item is passed to WebViewActivity as a
        // Serializable.
        JumpItem jumpItem = getJumpItem(type);
        if (jumpItem != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_JUMP_ITEM_BEAN_KEY", jumpItem);
            gotoActivityNotClose(WebViewActivity.class, bundle);
        }
    }
}
