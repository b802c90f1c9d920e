/*
 * Screen for buying membership. It shows the cached user's avatar, nickname and type, and asks
 * GetUserInfoWorker for user info to learn payStatus. The buy button either opens
 * SetPayPwdActivity, when no pay password is set, or a password popup. Completing the password
 * sends it to BuyVipWorker. On success the cached UserBean is marked type 1, its balance is
 * reduced through ArithUtils.sub by 30, and it is saved back to Hawk. Success also posts a
 * BuyVipEvent and sets RESULT_OK. payStatus starts at -1 and changes only when getUserInfoSuccess
 * or a successful return from SetPayPwdActivity sets it.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.BuyVipEvent;
import com.gallero.allchat.function.user.BuyVipV2P;
import com.gallero.allchat.function.user.BuyVipWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买会员
 */
public class BuyVipActivity extends BaseActivity implements BuyVipV2P.IView, GetUserInfoV2P.IView {

    /**
     * Request code for SetPayPwdActivity; onActivityResult matches on it.
     */
    private final static int REQUEST_CODE_SET_PAY_PWD = 200;


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.btn_buy_vip)
    Button btnBuyVip;

    private UserBean userBean;

    // 输入支付密码弹窗
    private CustomPopWindow inputPasswordPopView;
    private BuyVipWorker buyVipWorker;
    private GetUserInfoWorker getUserInfoWorker;

    // 支付状态    1-支付密码已设置 0-未设置
    private int payStatus = -1;


    @OnClick({R.id.btn_back, R.id.btn_buy_vip})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_buy_vip:
                // The popup opens only when isSetPayPassword returns true; otherwise that method
                // has already shown a toast or launched the set-password screen.
                if (isSetPayPassword())  initPayPwd();
                break;
        }
    }


    /**
     * 是否设置支付密码
     *
     * @return true：已设置  false：未设置
     */
    private boolean isSetPayPassword(){
        // Still -1 means user info has not arrived, so the tap only shows a toast.
        if(payStatus == -1){
            ToastUtil.show("获取数据失败，关闭本页面重新打开");
            return false;
        }
        if (payStatus == 1){
            return true;
        } else {
            // Any status other than 1, such as 0, opens SetPayPwdActivity; false keeps the popup
            // closed until payStatus becomes 1.
            gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
            return false;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        super.initData();
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // The assignment inside the call keeps a reference so the worker can be called directly
        // later.
        addPresenter(buyVipWorker = new BuyVipWorker());
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("开通VIP");

        if(null!=userBean){
            // The avatar loads only for a non-empty path; icon_default_head is passed to the
            // loader as the fallback image.
            if (!TextUtils.isEmpty(userBean.getAvatar()))
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader, R.mipmap.icon_default_head);


            tvNickname.setText(userBean.getNickname());

            // Type 0 shows the gray normal label; other types show gold text with the type number
            // inserted, e.g. type 2 passes "2" to text_user_type_vip.
            if(userBean.getType()==0){
                tvType.setTextColor(getResources().getColor(R.color.colorGray66));
                tvType.setText(getString(R.string.text_user_type_normal));
            }else{
                tvType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
                tvType.setText(getString(R.string.text_user_type_vip,userBean.getType()+""));
            }
            // Only type 0 users see the buy button.
            if(userBean.getType() == 0){
                btnBuyVip.setVisibility(View.VISIBLE);
            }else{
                btnBuyVip.setVisibility(View.GONE);
            }
        }
        // Called even when no user is cached; its success callback is what sets payStatus.
        getUserInfoWorker.getUserInfo();

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so payStatus becomes 1 without fetching user info again. A
        // cancelled set-password screen leaves it unchanged, and the next tap opens that screen
        // again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_PAY_PWD:
                    payStatus = 1;
                    break;
            }
        }

    }


    /**
     * 支付密码弹窗
     */
    private void initPayPwd() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_input_pay_pwd, null);
        RelativeLayout rl_container = contentView.findViewById(R.id.rl_container);
        InputPwdView inputPwdView = contentView.findViewById(R.id.input_pwd_view);
        TextView tv_money = contentView.findViewById(R.id.tv_money);
        // Fixed price text; buyVipSuccess subtracts the same 30 from the cached balance.
        tv_money.setText("￥30");
        // 获取焦点
        inputPwdView.getEditText().setFocusable(true);
        // The field takes focus before the keyboard opens so typed digits go into it.
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();

        inputPwdView.setInputNumberPwdType();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The loading indicator is hidden again in buyVipSuccess or buyVipFailed.
                LoadingUtilSimple.show();
                // The popup is dismissed right after the request is sent, not when it answers;
                // dismissing also closes the keyboard through the dismiss listener.
                buyVipWorker.buyVip(inputPwdView.getEditContent());

                if (null != inputPasswordPopView)
                    inputPasswordPopView.dissmiss();
            }

            @Override
            public void invalidContent() {

            }
        });

        // Only btn_close is handled; taps on rl_container reach this listener but match no case,
        // so the background does not close the popup.
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_close:
                        if (null != inputPasswordPopView) {
                            inputPasswordPopView.dissmiss();
                        }
                        break;
                }
            }
        };
        rl_container.setOnClickListener(mListener);
        contentView.findViewById(R.id.btn_close).setOnClickListener(mListener);
        rl_container.setOnClickListener(mListener);

        // INPUT_METHOD_NEEDED with a visible soft-input state keeps the keyboard usable over the
        // full-screen popup, which is anchored to the activity's rl_container.
        inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismiss, whether from the close button or after input is
                        // complete.
                        KeyboardUtil.closeKeybord(BuyVipActivity.this);
                    }
                })
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                .create()
                .showAtLocation(findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    public void buyVipSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();

        // The cached user is updated locally rather than fetched again.
        userBean.setType(1);
        userBean.setBalance(ArithUtils.sub(userBean.getBalance(), 30));
        // Saved under the same key initData reads, so later reads of the cached user see the new
        // type and balance.
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);

        ToastUtil.show("购买会员成功");

        tvType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
        tvType.setText(getString(R.string.text_user_type_vip, 1+""));

        btnBuyVip.setVisibility(View.GONE);

        // Subscribers to BuyVipEvent learn of the purchase; RESULT_OK reaches the caller when this
        // screen finishes.
        EventBus.getDefault().post(new BuyVipEvent());
        setResult(RESULT_OK);
    }

    @Override
    public void buyVipFailed(String errorCode, String errorMessage) {
        LoadingUtilSimple.hidden();
        // The popup is already closed, so retrying means tapping buy again.
        ToastUtil.show(errorMessage);
    }

    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        // A null result leaves payStatus unchanged, at -1 unless onActivityResult set it.
        if(result.getResult()!=null){
            payStatus = result.getResult().getPayStatus();
        }
    }


    @Override
    public void tokenExpire() {
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    /**
     * Failure leaves payStatus at -1, so buy taps only show the fetch-failed toast.
     */
    @Override
    public void getUserInfoFailed(String errorCode, String errorMessage) {

    }
}
