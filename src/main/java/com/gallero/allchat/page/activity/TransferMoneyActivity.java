/*
 * Screen for sending money to the friend whose user id arrives in the intent. initData loads the
 * cached user, finds the friend and asks three workers for the user info and the transfer setting,
 * and the results come back through the IView callbacks. A click on the transfer button checks, in
 * order, the target id, the pay-password status, the real-name state, the amount, the fee plus
 * balance and the maximum limit, and only then opens a password popup. Entering the password sends
 * the transfer. On success the amount plus the fee is taken off the cached balance and the page
 * closes after a delay.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.TransferSetting;
import com.gallero.allchat.bean.change.TransferSettingResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.TransferMoneyResult;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.change.GetTransferSettingV2P;
import com.gallero.allchat.function.change.GetTransferSettingWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.function.user.TransferMoneyV2P;
import com.gallero.allchat.function.user.TransferMoneyWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CertDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.util.LimitInputHelper;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class TransferMoneyActivity extends BaseActivity implements GetUserInfoV2P.IView, TransferMoneyV2P.IView, GetTransferSettingV2P.IView {

    private UserBean userBean;//用户中心本地数据Bean
    private FriendsItem friendsItem;

    /**
     * Request codes tell onActivityResult whether the pay-password screen or the certification
     * screen returned.
     */
    private final static int REQUEST_CODE_SET_PAY_PWD = 100;//跳转到设置支付密码的code
    private static final int REQUEST_CERT_CODE = 101;
    private Handler handler;
    private int userId;

    @InjectView(R.id.tv_title)
    TextView tvTitle;                          //标题
    @InjectView(R.id.riv_header)
    ImageView rivHeader;                      //头像
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;                      //昵称
    @InjectView(R.id.et_money)
    EditText etMoney;                      //金额
    @InjectView(R.id.et_remark)
    EditText etRemark;                      //留言
    @InjectView(R.id.tv_cost)
    TextView tvCost;                          //费用提示
    @InjectView(R.id.tv_balance)
    TextView tvBalance;                       //转账金额文本


    /**
     * Stays -1 until getUserInfoSuccess brings a status. A value of 1 means a pay password exists,
     * and any other value sends the user to set one.
     */
    private int payStatus = -1;
    /**
     * Filled only by getTransferSettingSuccess. While it is null, the fee text and the transfer
     * button both refuse to go on.
     */
    private TransferSetting transferSetting;


    @InjectView(R.id.btn_transfer_money)
    Button btnTransferMoney;

    @OnClick({R.id.btn_back, R.id.btn_transfer_money})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_transfer_money:
                // With no valid target id from the intent there is no one to pay, so the click is
                // ignored without a message.
                if (userId <= 0) {
                    return;
                }
                if (payStatus == -1) {
                    ToastUtil.show("获取数据失败，关闭本页面重新打开");
                    return;
                } else if (payStatus != 1) {
                    gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
                    return;
                } else {
                    // Real-name state from the cached user. 0 opens the certification prompt, 2
                    // and 3 stop with a message, and 1 or any unlisted value goes on to the amount
                    // checks.
                    switch (userBean.getExistAuth()) {
                        case 0:
                            //用户未认证，展示认证弹出框
                            showToCert();
                            return;
                        case 1:
                            //审核通过；
                            break;
                        case 2:
                            //审核中
                            ToastUtil.show("实名认证审核中，请等待审核通过");
                            return;
                        case 3://审核未通过
                            ToastUtil.show("实名认证未通过，请联系客服");
                            return;
                        default:
                            break;

                    }
                }
                String moneyStr = etMoney.getText().toString().trim();
                String remarkStr = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    ToastUtil.show("请输入转帐金额");
                    return;
                }

                // The money input's text watcher limits the format, so this parse is expected to
                // see a plain decimal number.
                double money = Double.valueOf(moneyStr);
                if (money <= 0) {
                    ToastUtil.show("转帐金额不能少于0");
                    return;
                }
                //计算需要支付的费用
                if (transferSetting == null) {
                    ToastUtil.show("获取数据失败");
                    return;
                }
                // The setting's cost is a percentage. For example, cost "0.5" and money 100 gives
                // 0.005 × 100 = 0.5.
                double cost = ArithUtils.mul(ArithUtils.div(Double.valueOf(transferSetting.getCost()), 100), money);
                // The fee is raised to at least 0.1 and otherwise rounded to two decimals before
                // being added. Money 100 at 0.5% gives 100.5, while money 10 at 0.5% gives a fee
                // of 0.05, which becomes 0.1 for a total of 10.1.
                double totalPay = ArithUtils.add(money, cost <= 0.1 ? 0.1 : Double.valueOf(ArithUtils.saveTwoDecimals(cost)));
                // Checked against the cached balance, which getUserInfoSuccess may have refreshed.
                // The check covers the amount plus the fee, not the amount alone.
                if (totalPay > userBean.getBalance()) {
                    ToastUtil.show("余额不足");
                    return;
                }
                //判断是否是超过最大金额
                if (money > transferSetting.getMaxLimit()) {
                    ToastUtil.show("超过转账最高金额" + transferSetting.getMaxLimit() + "元");
                    return;
                }
                initPayPwd(remarkStr, money);
                break;
            default:
                break;
        }
    }

    /**
     * Choosing the positive button opens certification for a result. The negative button only
     * closes the dialog.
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
        builder.build().show(getSupportFragmentManager(), "cert_dialog");
    }


    private GetUserInfoWorker getUserInfoWorker;
    private TransferMoneyWorker transferMoneyWorker;
    private GetTransferSettingWorker getTransferSettingWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_transfer_money;
    }

    /**
     * Only RESULT_OK changes state, so backing out of either screen leaves payStatus and the auth
     * state as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //设置支付密码成功
        if (requestCode == REQUEST_CODE_SET_PAY_PWD) {
            payStatus = 1;
            return;
        } else if (requestCode == REQUEST_CERT_CODE) {
            userBean.setExistAuth(2);
        }
    }

    /**
     * Sets up the state that the click checks depend on. The two requests return asynchronously,
     * so payStatus and transferSetting stay unset until their callbacks arrive.
     */
    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        // The cached user must be present, because initComponent and the click handler read it
        // without a null check.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (getIntent() != null) {
            userId = getIntent().getIntExtra("INTENT_TARGET_ID_KEY", 0);
        }
        // The friend lookup is skipped for a missing or non-positive id. friendsItem then stays
        // null, and the header and nickname are not filled.
        if (userId > 0) {
            friendsItem = UserMessageManage.getFriendItemByUserId(userId);
        }

        getUserInfoWorker = new GetUserInfoWorker();
        addPresenter(getUserInfoWorker);

        transferMoneyWorker = new TransferMoneyWorker();
        addPresenter(transferMoneyWorker);

        getTransferSettingWorker = new GetTransferSettingWorker();
        addPresenter(getTransferSettingWorker);

        //获取用户余额

        getUserInfoWorker.getUserInfo();

        getTransferSettingWorker.getTransferSetting();

    }

    /**
     * Relies on initData having run first, since it reads userBean and friendsItem.
     */
    @Override
    protected void initComponent() {
        super.initComponent();
        //初始化用户信息
        tvTitle.setText("转账");

        etMoney.setFocusable(true);
        etMoney.setFocusableInTouchMode(true);
        etMoney.requestFocus();
        KeyboardUtil.openKeyboard(etMoney, this);

        tvBalance.setText("转账金额" + "(当前余额:" + ArithUtils.formatDoubleTostr(userBean.getBalance()) + "元)");
        if (null != friendsItem) {
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar(), rivHeader, R.mipmap.icon_default_head);

            // A remark set on the friend is shown in place of the nickname.
            if (!TextUtils.isEmpty(friendsItem.getRemark())) {
                tvNickname.setText(friendsItem.getRemark());
            } else {
                tvNickname.setText(friendsItem.getNickname());
            }
        }

        // Asks for the transfer setting again. The callback simply replaces transferSetting with
        // whichever answer arrives last.
        getTransferSettingWorker.getTransferSetting();

    }

    @Override
    protected void initListener() {
        super.initListener();
        //限制金额输入框的输入格式
        etMoney.addTextChangedListener(new LimitInputHelper(etMoney).getMoneyBuyTextWatcher());
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (transferSetting == null) {
                    tvCost.setText("获取交易设置失败");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    tvCost.setText("");
                    return;
                }
                double money = Double.valueOf(etMoney.getText().toString());
                if (money > 0) {
                    double percent = ArithUtils.div(Double.valueOf(transferSetting.getCost()), 100);
                    double costMoney = ArithUtils.mul(percent, money);
                    // Uses the same 0.1 minimum as the click check. For example, 10 at 0.5% costs
                    // 0.05, so the hint says 0.1 will be charged.
                    if (costMoney <= 0.1) {
                        tvCost.setText("当前转账金额" + money + ",需扣除" + transferSetting.getCost() + "%手续费(不足0.1元，按0.1元计算)");
                    } else {
                        tvCost.setText("当前转账金额" + money + ",需扣除" + transferSetting.getCost() + "%手续费");
                    }


                } else {
                    tvCost.setText("");
                }
            }
        });
    }

    /**
     * The cached user is rewritten and saved to Hawk only when the balance, score or auth state
     * differs from the server's. payStatus is taken from the result every time the result is
     * present.
     */
    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        //成功后需要更新用户的本地信息,
        //存入本地
        if (null != result.getResult() && (result.getResult().getBalance() != userBean.getBalance() || result.getResult().getScore() != userBean.getScore() || result.getResult().getExistAuth() != userBean.getExistAuth())) {
            userBean.setBalance(result.getResult().getBalance());
            userBean.setScore(result.getResult().getScore());
            userBean.setExistAuth(result.getResult().getExistAuth());
            Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        }

        if (null != result.getResult()) {
            this.payStatus = result.getResult().getPayStatus();
        }
    }

    @Override
    public void getUserInfoFailed(String code, String message) {
    }

    /**
     * Hides any loading indicator left by a pending transfer before handing the expired token to
     * AuthUtil.
     */
    @Override
    public void tokenExpire() {
        LoadingUtilSimple.hidden();
        AuthUtil.tokenExpire();
    }

    private CustomPopWindow inputPasswordPopView;

    /**
     * Builds a new full-screen popup on every call and stores it in inputPasswordPopView, so the
     * close button and the success path dismiss the latest one.
     */
    private void initPayPwd(String remark, double money) {

        View inputPasswordView = LayoutInflater.from(this).inflate(R.layout.pop_input_pay_pwd_transfer, null);
        RelativeLayout layout = (RelativeLayout) inputPasswordView.findViewById(R.id.rl_container);
        InputPwdView inputPwdView = (InputPwdView) inputPasswordView.findViewById(R.id.input_pwd_view);
        TextView tvToWho = (TextView) inputPasswordView.findViewById(R.id.tv_to_who);
        TextView tvMoney = (TextView) inputPasswordView.findViewById(R.id.tv_money);
        TextView tvCost = (TextView) inputPasswordView.findViewById(R.id.tv_cost);
        double cost = ArithUtils.mul(ArithUtils.div(Double.valueOf(transferSetting.getCost()), 100), money);
        inputPwdView.setInputNumberPwdType();

        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();

        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);


        // Shows the two-decimal fee, or 0.1 when the fee is below that. At exactly 0.1 both
        // branches show the same amount.
        if (cost >= 0.1) {
            tvCost.setText("￥" + ArithUtils.saveTwoDecimals(cost));
        } else {
            tvCost.setText("￥" + (0.1));
        }
        if (friendsItem != null) {
            tvToWho.setText("向" + friendsItem.getNickname() + "转帐");
        }
        tvMoney.setText("￥" + money);


        //设置输入框
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void invalidContent() {
            }

            @Override
            public void inputComplete() {
                LoadingUtilSimple.show();
                //输入完成
                //进行转账操作
                transferMoneyWorker.transferMoney(remark, userId, money, inputPwdView.getEditContent().trim());
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_close:
                        if (null != inputPasswordPopView) {
                            inputPasswordPopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Taps on the popup's background container also reach this listener. Since that
        // container's id is not btn_close, they do nothing and the popup stays open.
        layout.setOnClickListener(onClickListener);
        inputPasswordView.findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        layout.setOnClickListener(onClickListener);
        // Dismissing the popup closes the soft keyboard that was opened for the password field.
        inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this).setView(inputPasswordView).setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtil.closeKeybord(TransferMoneyActivity.this);
            }
        }).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);


    }


    @Override
    public void startLoading() {

    }

    /**
     * Posted with a delay after a successful transfer so the success toast can show before the
     * page closes.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void finishLoading() {
    }

    /**
     * The clickable flag on the transfer button is turned off so the same screen cannot send a
     * second transfer.
     */
    @Override
    public void transferMoneySuccess(TransferMoneyResult transferMoneyResult, double money) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("转帐成功");
        btnTransferMoney.setClickable(false);

        //操作成功后，需要更新本地的用户数据
        double cost = ArithUtils.mul(ArithUtils.div(Double.valueOf(transferSetting.getCost()), 100), money);
        double realPay;
        if (cost <= 0.1) {
            realPay = money + 0.1;
        } else {
            realPay = money + cost;
        }

        // The new balance is saved to Hawk so other screens read the reduced amount before any
        // server refresh.
        userBean.setBalance(ArithUtils.sub(userBean.getBalance(), realPay));
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        if (null != inputPasswordPopView) {
            inputPasswordPopView.dissmiss();
        }
        //延迟关闭页面
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);

    }

    @Override
    public void transferMoneyFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + message);
    }

    /**
     * The setting may be null in the result, which leaves the fee hint and the click check in
     * their failure branches.
     */
    @Override
    public void getTransferSettingSuccess(TransferSettingResult transferSettingResult) {
        transferSetting = transferSettingResult.getResult();
    }

    @Override
    public void getTransferSettingFailed(String code, String message) {
        ToastUtil.show("获取数据失败");
    }
}
