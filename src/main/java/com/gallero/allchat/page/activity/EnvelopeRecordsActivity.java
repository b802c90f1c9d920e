/*
 * Shows the signed-in user's red envelope records in two modes, received and sent, with one shared
 * header and a separate list for each mode. initData registers the two workers as presenters.
 * initComponent loads the cached user, binds the adapters and asks both workers for data, and
 * their success callbacks store the result and fill the adapters. isGrabRedEnvelopeRecords holds
 * the current mode: the menu button opens a popup whose choices call switchToGrabRecords or
 * switchToSendRecords, which toggle visibility and copy the stored totals into the header. A
 * clean-bill event empties both lists.
 */
package com.gallero.allchat.page.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeRecord;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeRecordsResult;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeRecord;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeRecordsResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.CleanBillAndRedRecordEvent;
import com.gallero.allchat.function.red_envelope.GrabRedEnvelopeRecordsV2P;
import com.gallero.allchat.function.red_envelope.GrabRedEnvelopeRecordsWorker;
import com.gallero.allchat.function.red_envelope.SendRedEnvelopeRecordsV2P;
import com.gallero.allchat.function.red_envelope.SendRedEnvelopeRecordsWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnvelopeRecordsActivity extends BaseActivity implements GrabRedEnvelopeRecordsV2P.IView,
        SendRedEnvelopeRecordsV2P.IView {

    /**
     * Assigned by the generated injector, so each field name, including the spelling tvTilte, must
     * match the name used there.
     */
    @InjectView(R.id.tv_title)
    TextView tvTilte;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.rl_grab_brief)
    RelativeLayout rlGrabBrief;
    @InjectView(R.id.rv_grab_records)
    RecyclerView rvGrabRecords;
    @InjectView(R.id.tv_grab_number)
    TextView tvGrabNumber;
    @InjectView(R.id.tv_grab_luckiest_number)
    TextView tvGrabLuckiestNumber;
    @InjectView(R.id.tv_send_brief)
    TextView tvSendBrief;
    @InjectView(R.id.rv_send_records)
    RecyclerView rvSendRecords;

    /**
     * Holds the most recent popup, because each menu click builds a new one and overwrites this
     * reference.
     */
    private CustomPopWindow switchRedEnvelopesRecordsType;
    private GrabRedEnvelopeRecordsWorker grabRedEnvelopeRecordsWorker;
    private SendRedEnvelopeRecordsWorker sendRedEnvelopeRecordsWorker;
    /**
     * Read from Hawk in initComponent, and sendAdapter reads its avatar for every sent row.
     */
    private UserBean userBean = null; // 用户信息

    /**
     * Last data returned by each worker, and null until the first success; while null, the switch
     * methods leave the header totals unchanged.
     */
    private GrabRedEnvelopeRecordsResult.DataBean grabRedEnvelopeRecords;
    private SendRedEnvelopeRecordsResult.DataBean sendRedEnvelopeRecords;

    private QuickAdapter<GrabRedEnvelopeRecord> grabAdapter = new QuickAdapter<GrabRedEnvelopeRecord>(this, R.layout.item_red_envelope_people) {
        @Override
        protected void convert(BaseAdapterHelper helper, GrabRedEnvelopeRecord item) {

            TextView tvLuckiest = helper.getTextView(R.id.tv_luckiest);

            // Appending "" turns a null nickname or time into the text "null" instead of passing
            // null to setText.
            helper.setText(R.id.tv_nick_name, item.getNickname() + "");
            helper.setText(R.id.tv_time, item.getCreateTime() + "");
            helper.setText(R.id.tv_money, ArithUtils.saveTwoDecimals(item.getAmount()) + "元");

            GlideUtilNormal.loadPicture(item.getAvatar(), helper.getImageView(R.id.riv_avatar), R.mipmap.icon_default_head);

            // Only lucky == 1 shows the badge. Any other value hides it, which also resets a
            // recycled row that had the badge showing.
            if (item.getLucky() == 1) {
                tvLuckiest.setVisibility(View.VISIBLE);
            } else {
                tvLuckiest.setVisibility(View.GONE);
            }
        }
    };

    private QuickAdapter<SendRedEnvelopeRecord> sendAdapter = new QuickAdapter<SendRedEnvelopeRecord>(this, R.layout.item_red_envelope_people) {
        @Override
        protected void convert(BaseAdapterHelper helper, SendRedEnvelopeRecord item) {
            // The nickname slot shows the envelope type instead: type 2 gives 普通红包 and any other
            // value gives 拼手气红包.
            helper.setText(R.id.tv_nick_name, item.getType() == 2 ? "普通红包" : "拼手气红包");
            helper.setText(R.id.tv_time, item.getCreateTime() + "");
            // Unlike received rows, the amount is shown as is, without two-decimal formatting.
            helper.setText(R.id.tv_money, item.getAmount() + "元");

            // Every sent row shows the current user's avatar, built from the resource base URL
            // plus the cached avatar path.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), helper.getImageView(R.id.riv_avatar), R.mipmap.icon_default_head);
        }
    };

    //切换查看的类型
    private boolean isGrabRedEnvelopeRecords = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanBillEvent(CleanBillAndRedRecordEvent event) {
        // Only the TYPE_CLEAN_BILL type clears the lists. The stored result objects and the header
        // text keep their current values.
        if (event.getType().equals("TYPE_CLEAN_BILL")) {
            //清空收发数据列表
            sendAdapter.clear();
            grabAdapter.clear();
        }
    }


    /**
     * 记录收
     */
    private void switchToGrabRecords() {

        isGrabRedEnvelopeRecords = true;

        rlGrabBrief.setVisibility(View.VISIBLE);
        rvGrabRecords.setVisibility(View.VISIBLE);

        tvSendBrief.setVisibility(View.GONE);
        rvSendRecords.setVisibility(View.GONE);

        tvTip.setText("总共收到");

        // Before received data arrives, only the tip text changes. The money and counts keep their
        // earlier text, for example the sent total.
        if (grabRedEnvelopeRecords != null) {
            tvMoney.setText(grabRedEnvelopeRecords.getMoney() + "元");
            tvGrabNumber.setText(grabRedEnvelopeRecords.getCount() + "");
            tvGrabLuckiestNumber.setText(grabRedEnvelopeRecords.getLucky() + "");
        }
    }


    /**
     * 记录发
     */
    private void switchToSendRecords() {
        isGrabRedEnvelopeRecords = false;

        rlGrabBrief.setVisibility(View.GONE);
        rvGrabRecords.setVisibility(View.GONE);

        tvSendBrief.setVisibility(View.VISIBLE);
        rvSendRecords.setVisibility(View.VISIBLE);

        // Here the tip is also inside the null check, so before sent data arrives it keeps its
        // previous text.
        if (sendRedEnvelopeRecords != null) {
            tvTip.setText("总共发出");

            tvMoney.setText(sendRedEnvelopeRecords.getMoney() + "元");
            tvSendBrief.setText("发出去的红包共" + sendRedEnvelopeRecords.getCount() + "个");
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_back, R.id.btn_menu})
    public void onViewClick(View view) {
        // Called through the injector's debounced listeners, and any id other than the two below
        // does nothing.
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                // Builds and shows a new popup on every menu click.
                initSwitchViewPop();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_envelope_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to draw the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorRed));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvTilte.setText("我的红包记录");
        // The assignments inside these calls fill the worker fields that initComponent uses to
        // start the requests.
        addPresenter(grabRedEnvelopeRecordsWorker = new GrabRedEnvelopeRecordsWorker());
        addPresenter(sendRedEnvelopeRecordsWorker = new SendRedEnvelopeRecordsWorker());
    }

    @Override
    protected void initComponent() {
        // Registration makes onCleanBillEvent receive CleanBillAndRedRecordEvent on the main
        // thread.
        registerEventBus();
        super.initComponent();

        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");

        // The header avatar uses the same base URL plus the avatar path as the sent rows.
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader, R.mipmap.icon_default_head);

        rvSendRecords.setLayoutManager(new LinearLayoutManager(this));
        rvSendRecords.setAdapter(sendAdapter);

        rvGrabRecords.setLayoutManager(new LinearLayoutManager(this));
        rvGrabRecords.setAdapter(grabAdapter);

        // Both requests start here, and each result comes back through its own success or failure
        // callback below.
        grabRedEnvelopeRecordsWorker.grabRedEnvelopeRecords();
        sendRedEnvelopeRecordsWorker.getSendRedEnvelopeRecords();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 初始化收到、发出红包记录切换
     */
    private void initSwitchViewPop() {
        // Inflated without a parent, so the popup's size is set explicitly below to fill the
        // screen.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_switch_red_envelop, null);
        RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_grab_records:
                        // The mode switches only if it actually changes, and the popup is
                        // dismissed in either case.
                        if (!isGrabRedEnvelopeRecords) {
                            switchToGrabRecords();
                        }
                        if (switchRedEnvelopesRecordsType != null) {
                            switchRedEnvelopesRecordsType.dissmiss();
                        }
                        break;
                    case R.id.rl_send_records:
                        if (isGrabRedEnvelopeRecords) {
                            switchToSendRecords();
                        }
                        if (switchRedEnvelopesRecordsType != null) {
                            switchRedEnvelopesRecordsType.dissmiss();
                        }
                        break;
                    // Cancel and a tap on the container only dismiss the popup, leaving the mode
                    // as it was.
                    case R.id.rl_cancel://取消
                    case R.id.rl_container: //容器
                        if (switchRedEnvelopesRecordsType != null) {
                            switchRedEnvelopesRecordsType.dissmiss();
                        }
                        break;
                }
            }
        };

        view.findViewById(R.id.rl_grab_records).setOnClickListener(listener);
        view.findViewById(R.id.rl_send_records).setOnClickListener(listener);
        view.findViewById(R.id.rl_cancel).setOnClickListener(listener);
        rlContainer.setOnClickListener(listener);

        // Full-screen size at offset 0,0, shown in the window of ll_container, so the popup covers
        // the whole activity.
        switchRedEnvelopesRecordsType = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Both loading hooks are empty, so no progress indicator is shown for either request.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void grabRedEnvelopeRecordsSuccess(GrabRedEnvelopeRecordsResult redEnvelopeRecordsResult) {

        // The data is stored even when its list is empty, so the header totals still update.
        grabRedEnvelopeRecords = redEnvelopeRecordsResult.getData();

        // A null or empty list leaves the adapter's previous rows in place rather than clearing
        // them.
        if (grabRedEnvelopeRecords.getList() != null && grabRedEnvelopeRecords.getList().size() > 0) {
            grabAdapter.replaceAll(grabRedEnvelopeRecords.getList());
        }
        // Refreshes the received view only while received mode is showing.
        if (isGrabRedEnvelopeRecords) {
            switchToGrabRecords();
        }
    }

    @Override
    public void grabRedEnvelopeRecordsFailed(String errorCode, String errorMsg) {
        // A failure only shows the message and keeps the stored data; appending "" shows a null
        // message as "null".
        ToastUtil.show(errorMsg + "");
    }

    @Override
    public void getSendRedEnvelopeRecordsSuccess(SendRedEnvelopeRecordsResult sendRedEnvelopeRecordsResult) {

        // Unlike the received callback, this one does not refresh the header, so sent totals
        // appear only after switching to sent mode.
        sendRedEnvelopeRecords = sendRedEnvelopeRecordsResult.getData();

        if (sendRedEnvelopeRecords.getList() != null && sendRedEnvelopeRecords.getList().size() > 0) {
            sendAdapter.replaceAll(sendRedEnvelopeRecords.getList());
        }

    }

    @Override
    public void getSendRedEnvelopeRecordsFaield(String errorCode, String errorMsg) {
        // Handled the same way as the received failure: a toast, and no change to the stored data.
        ToastUtil.show(errorMsg + "");
    }

    @Override
    public void tokenExpire() {
        // Delegates to AuthUtil when a worker reports an expired token.
        AuthUtil.tokenExpire();
    }
}
