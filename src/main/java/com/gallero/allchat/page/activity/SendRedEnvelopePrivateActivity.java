/*
 * Lets the user send a red envelope to the user given by targetId: they type an amount and a
 * remark, and a pay-password popup submits them to the server. On start the screen fetches user
 * info, which supplies the balance and pay status, and transfer settings, which supply the
 * per-envelope limit. onViewClick goes no further until both have arrived, because checkCondition
 * needs transferSetting and payStatus stays -1 until getUserInfoSuccess sets it. A submit tap
 * validates the amount. Then, depending on pay status and real-name status, it sends the user to
 * set a password, prompts certification, shows a toast or opens the popup. A successful send
 * lowers the cached balance, posts an event and closes the screen.
 */
package com.gallero.allchat.page.activity;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.TransferSetting;
import com.gallero.allchat.bean.change.TransferSettingResult;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeResult;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.event.SendRedEnvelopeSuccessEvent;
import com.gallero.allchat.function.change.GetTransferSettingV2P;
import com.gallero.allchat.function.change.GetTransferSettingWorker;
import com.gallero.allchat.function.red_envelope.SendRedEnvelopeV2P;
import com.gallero.allchat.function.red_envelope.SendRedEnvelopeWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CertDialog;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.util.LimitInputHelper;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.InputPwdView;

import org.greenrobot.eventbus.EventBus;

public class SendRedEnvelopePrivateActivity extends BaseActivity implements SendRedEnvelopeV2P.IView, GetUserInfoV2P.IView, GetTransferSettingV2P.IView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_money)
    EditText etMoney;
    @InjectView(R.id.btn_input_money_to_red_envelope)
    Button btnInputMoney;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.tv_money)
    TextView tvMoney;

    private CustomPopWindow inputPasswordPopView;
    private UserBean userBean;
    private Handler handler;
    private static final int REQUEST_CODE_SET_PAY_PWD = 100;
    private static final int REQUEST_CERT_CODE = 101;
    private static final String MONEY_YUNA = "\uffe5";
    /**
     * -1 means user info has not loaded or failed to load, and getUserInfoSuccess overwrites it
     * with the server's value. Only 1 leads on to the real-name check and password popup; any
     * other value opens SetPayPwdActivity.
     */
    private int payStatus = -1;

    private SendRedEnvelopeWorker sendRedEnvelopeWorker;
    private GetUserInfoWorker getUserInfoWorker;
    private GetTransferSettingWorker getTransferSettingWorker;
    private TransferSetting transferSetting;
    private int targetId;
    /**
     * Passed unchanged to sendRedEnvelope; nothing in this class changes it.
     */
    private int currentType = 2;

    @Override
    protected int layoutId() {
        return R.layout.activity_send_red_envelope_private;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(sendRedEnvelopeWorker = new SendRedEnvelopeWorker());
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());
        addPresenter(getTransferSettingWorker = new GetTransferSettingWorker());
        // Cached user record. checkCondition compares the amount against its balance, and
        // getUserInfoSuccess keeps that balance in step with the server.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        handler = new Handler();
        if (getIntent() != null) {
            // A missing extra leaves targetId at 0, which checkCondition rejects with an error
            // toast, so no send request goes out without a recipient.
            targetId = getIntent().getIntExtra("INTENT_TARGET_ID_KEY", 0);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("发红包");
        etMoney.setFocusable(true);
        etMoney.setFocusableInTouchMode(true);
        etMoney.requestFocus();
        KeyboardUtil.openKeyboard(etMoney, this);
        // Both requests run asynchronously. Their callbacks fill payStatus and transferSetting,
        // which onViewClick depends on before it does anything else.
        getUserInfoWorker.getUserInfo();
        getTransferSettingWorker.getTransferSetting();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The money-input watcher from LimitInputHelper is attached to the same field as the
        // preview watcher below.
        etMoney.addTextChangedListener(new LimitInputHelper(etMoney).getMoneyBuyTextWatcher());
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text returns before parsing, because Double.valueOf throws on an empty
                // string. Example: input 12.5 shows the currency prefix followed by 12.5, while 0
                // or 0.00 clears the preview.
                String inputMoney = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(inputMoney)) {
                    return;
                }
                if (Double.valueOf(inputMoney) > 0) {
                    tvMoney.setText(MONEY_YUNA + inputMoney);
                } else {
                    tvMoney.setText("");
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_input_money_to_red_envelope})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.btn_input_money_to_red_envelope: {
                String money = etMoney.getText().toString().trim();
                String remark = etRemark.getText().toString().trim();

                // Validation runs first, so the status branches below only ever see an amount that
                // is positive, within the balance and within the per-envelope limit.
                if (!checkCondition(money, remark)) {
                    return;
                }

                if (payStatus == -1) {
                    ToastUtil.show(getString(R.string.text_tip_get_data_failed_please_open_this_page_again));
                } else if (payStatus == 1) {
                    // Real-name status: 0 opens the certification prompt, 1 opens the password
                    // popup, and 2 and 3 only show a toast. Any other value does nothing.
                    switch (userBean.getExistAuth()) {
                        case 0: {
                            showToCert();
                            break;
                        }
                        case 1: {
                            // The popup gets the trimmed remark and amount, but it only displays
                            // the amount. doInputMoneyToRedEnvelope reads etMoney again when it
                            // actually sends.
                            initPayPwd(etRemark.getText().toString().trim(), etMoney.getText().toString().trim());
                            break;
                        }
                        case 2: {
                            ToastUtil.show("实名认证审核中，请等待审核通过");
                            break;
                        }
                        case 3: {
                            ToastUtil.show("实名认证未通过，请联系客服");
                            break;
                        }
                    }
                } else {
                    //未设置过支付密码
                    gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
                }

                break;
            }
        }
    }

    /**
     * Only the positive button acts, opening CertificationActivity, whose result returns through
     * onActivityResult under REQUEST_CERT_CODE. The negative button leaves everything unchanged.
     */
    private void showToCert() {
        CertDialog.Builder builder = new CertDialog.Builder().setDialogButtonClickListener(new CertDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View customView, Bundle data) {
                gotoActivityForResult(REQUEST_CERT_CODE, CertificationActivity.class, null);
            }

            @Override
            public void onNegativeClick(View customView, Bundle data) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "cert_dialog");
    }

    /**
     * The checks run in this order, and the first one that fails shows its toast and returns
     * false. Example with balance 50 and redLimit 200: input 60 clears the earlier checks and
     * stops at the balance test. With balance 500, input 300 passes the balance test but fails the
     * redLimit test.
     */
    private boolean checkCondition(String sendMoney, String remark) {
        if (transferSetting == null) {
            ToastUtil.show(getString(R.string.text_tip_get_data_failed_please_open_this_page_again));
            return false;
        } else if (targetId <= 0) {
            ToastUtil.show("程序异常");
            return false;
        } else if (TextUtils.isEmpty(sendMoney)) {
            ToastUtil.show("请输入金额");
            return false;
        } else if (Double.valueOf(sendMoney) <= 0) {
            ToastUtil.show("金额必须大于0");
            return false;
        } else if (Double.valueOf(sendMoney) > userBean.getBalance()) {
            ToastUtil.show("余额不足");
            return false;
        } else if (Double.valueOf(sendMoney) > transferSetting.getRedLimit()) {
            ToastUtil.show("单个红包金额不能超过" + transferSetting.getRedLimit() + "元");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so statuses change only when the child screen
        // reports RESULT_OK.
        if (resultCode != RESULT_OK) return;
        // Setting payStatus to 1 lets the next submit tap move on to the real-name check. Setting
        // existAuth to 2 makes the next tap show the under-review toast instead of reopening the
        // certification prompt.
        if (requestCode == REQUEST_CODE_SET_PAY_PWD) {
            //回调设置支付密码成功
            payStatus = 1;
        } else if (requestCode == REQUEST_CERT_CODE) {
            //回调实名认证
            userBean.setExistAuth(2);
        }
    }

    @Override
    public void sendRedEnvelopeSuccess(SendRedEnvelopeResult result, double sendMoney) {
        // Other components are told through the default EventBus that an envelope was sent.
        EventBus.getDefault().post(new SendRedEnvelopeSuccessEvent());
        // Disabling the button blocks a second send while the screen is finishing.
        btnInputMoney.setClickable(false);
        // Reads the stored record again rather than using the field, subtracts the sent amount
        // with ArithUtils.sub and writes it back, so later reads of LOCAL_USER_BEAN_KEY see the
        // lower balance. Example: a balance of 100 and sendMoney of 30 store 70.
        UserBean userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        double newMoney = ArithUtils.sub(userBean.getBalance(), sendMoney);
        userBean.setBalance(newMoney);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        LoadingUtil.hidden();
        ToastUtil.show("红包发送成功");
        // The password popup may still be showing, so it is dismissed before finish.
        if (inputPasswordPopView != null) {
            inputPasswordPopView.dissmiss();
        }
        finish();
    }

    @Override
    public void sendRedEnvelopFailed(String code, String msg) {
        // Hides the loading indicator that doInputMoneyToRedEnvelope showed. The popup stays open,
        // and the empty-string prefix turns a null msg into the text null.
        LoadingUtil.hidden();
        ToastUtil.show("" + msg);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {
        // Handling of an expired token is delegated entirely to AuthUtil.
        AuthUtil.tokenExpire();
    }

    /**
     * Builds a full-screen pay-password popup over ll_container. The password field takes focus,
     * the keyboard opens and the amount is shown with the currency prefix. Finishing the password
     * entry calls doInputMoneyToRedEnvelope, the close button dismisses the popup, and any
     * dismissal closes the keyboard. Each call creates a new popup and stores it in
     * inputPasswordPopView.
     */
    private void initPayPwd(final String remark, final String money) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_input_pay_pwd, null);
        RelativeLayout rlContainer = (RelativeLayout) popView.findViewById(R.id.rl_container);
        final InputPwdView inputPwdView = (InputPwdView) popView.findViewById(R.id.input_pwd_view);
        final TextView tvPopMoney = (TextView) popView.findViewById(R.id.tv_money);
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);
        tvPopMoney.setText(MONEY_YUNA + money);
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {

            @Override
            public void inputComplete() {
                // Sends the trimmed password together with the remark captured when the popup was
                // opened.
                doInputMoneyToRedEnvelope(inputPwdView.getEditContent().trim(), remark);
            }

            @Override
            public void invalidContent() {
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only btn_close is matched here. Clicks on rl_container also reach this listener
                // but match no case, so they do nothing.
                switch (view.getId()) {
                    case R.id.btn_close: {
                        if (inputPasswordPopView != null) {
                            inputPasswordPopView.dissmiss();
                        }
                        break;
                    }
                }
            }
        };
        rlContainer.setOnClickListener(clickListener);
        popView.findViewById(R.id.btn_close).setOnClickListener(clickListener);
        rlContainer.setOnClickListener(clickListener);
        inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        KeyboardUtil.closeKeybord(SendRedEnvelopePrivateActivity.this);
                    }
                }).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Shows the loading indicator, which sendRedEnvelopeSuccess and sendRedEnvelopFailed later
     * hide. The amount is parsed from etMoney at send time, and the outcome arrives through those
     * two callbacks.
     */
    private void doInputMoneyToRedEnvelope(String payPwd, String remark) {
        LoadingUtil.show();
        String price = etMoney.getText().toString().trim();
        sendRedEnvelopeWorker.sendRedEnvelope(Double.valueOf(price), remark, 1, targetId, 1, currentType, payPwd);
    }

    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        // Copies the server balance into the cached record and into storage only when it differs
        // from the local value. A null result leaves both the balance and payStatus as they were.
        if (result.getResult() != null) {
            if (result.getResult().getBalance() != userBean.getBalance()) {
                userBean.setBalance(result.getResult().getBalance());
                Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
            }
        }
        if (result.getResult() != null) {
            payStatus = result.getResult().getPayStatus();
        }
    }

    @Override
    public void getUserInfoFailed(String code, String msg) {
        // Resetting to -1 makes the next submit tap show the reload message instead of acting on a
        // stale status.
        payStatus = -1;
    }

    @Override
    public void getTransferSettingSuccess(TransferSettingResult result) {
        // Once set, this lets checkCondition compare amounts against getRedLimit. A failed fetch
        // leaves it null, so every submit shows the reload message.
        transferSetting = result.getResult();
    }

    @Override
    public void getTransferSettingFailed(String code, String message) {

    }

}
