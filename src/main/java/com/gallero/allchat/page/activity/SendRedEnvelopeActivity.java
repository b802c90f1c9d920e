/*
 * Lets the user send a red envelope to targetId in one of two modes: fortune mode, where the typed
 * amount is the total, or common mode, where the typed amount is per packet and is multiplied by
 * the count. initData loads the cached UserBean from Hawk and registers the workers, and
 * initComponent starts in fortune mode and requests user info, whose callback refreshes the cached
 * balance and payStatus. Text watchers keep totalMoney in step with the inputs. The confirm click
 * validates the form, then branches on payStatus and existAuth to the certification dialog, the
 * pay-password setup screen or the password popup. Entering the password sends totalMoney, and
 * success deducts it from the cached balance and closes the screen.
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

/**
 * 发红包
 */
public class SendRedEnvelopeActivity extends BaseActivity implements SendRedEnvelopeV2P.IView, GetUserInfoV2P.IView, GetTransferSettingV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_money)
    EditText etMoney;
    @InjectView(R.id.et_number)
    EditText etNumber;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.btn_input_money_to_red_envelope)
    Button btnInputMoney;
    @InjectView(R.id.tv_single_or_total)
    TextView tvSingleOrTotal;
    @InjectView(R.id.tv_current_red_type)
    TextView tvCurrentRedType;
    @InjectView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * Each worker is registered with addPresenter in initData and reports back through this
     * class's IView callbacks.
     */
    private SendRedEnvelopeWorker sendRedEnvelopeWorker;
    /**
     * Kept so the close button and onDestroy can dismiss the password popup; it stays null until
     * the first popup is built.
     */
    private CustomPopWindow inputPasswordPopView;
    /**
     * Read from the intent extra in initData with 0 as the default; checkCondition refuses to send
     * while it is not positive.
     */
    private int targetId;
    private Handler handler;
    private GetUserInfoWorker getUserInfoWorker;
    private GetTransferSettingWorker getTransferSettingWorker;
    /**
     * Request codes matched in onActivityResult to tell the pay-password setup apart from
     * certification.
     */
    private static final int REQUEST_CODE_SET_PAY_PWD = 100;
    private static final int REQUEST_CERT_CODE = 101;

    /**
     * Recomputed by calculateTotalMoney on every edit of the amount or the count. It is the figure
     * that is shown, checked against the balance and sent, so in common mode it differs from the
     * typed amount.
     */
    private double totalMoney = 0.00;//总金额
    private static final String MONEY_YUNA = "\uffe5";

    /**
     * Snapshot of the cached user, read once in initData; getUserInfoSuccess and onActivityResult
     * update it in place.
     */
    private UserBean userBean;
    private int currentType = 1;//当前红包的状态。1 拼手气,2普通红包
    /**
     * Set from the user-info result; onViewClick treats 1 as a pay password being in place and
     * sends any other value except -1 to SetPayPwdActivity.
     */
    private int payStatus = -1;//-1为获取数据失败

    private TransferSetting transferSetting;

    @Override
    protected int layoutId() {
        return R.layout.activity_send_red_envelope;
    }

    /**
     * Handles the three clicks that the view injector routes here.
     */
    @OnClick({R.id.btn_back, R.id.tv_switch, R.id.btn_input_money_to_red_envelope})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_input_money_to_red_envelope:
                // Validation runs before the account checks, so an invalid form shows its own
                // message even when user info failed to load.
                boolean isApprove = checkCondition(etMoney.getText().toString().trim(), etNumber.getText().toString().trim(), etRemark.getText().toString().trim());
                if (isApprove) {
                    // payStatus stays -1 when getUserInfo failed, has not answered yet, or
                    // answered with a null result, so no send is attempted without a known pay
                    // status.
                    if (payStatus == -1) {
                        ToastUtil.show("获取数据失败，关闭本页面重新打开");
                    } else if (payStatus == 1) {
                        // existAuth 0 opens the certification prompt and 1 opens the password
                        // popup. Values 2 and 3 only show a toast, and any other value does
                        // nothing.
                        switch (userBean.getExistAuth()) {
                            case 0:
                                showToCert();
                                break;
                            case 1:
                                // The count was already parsed and checked to be positive in
                                // checkCondition.
                                initPayPwd(etRemark.getText().toString().trim(), Integer.valueOf(etNumber.getText().toString().trim()), etMoney.getText().toString().trim());
                                break;
                            case 2:
                                ToastUtil.show("实名认证审核中，请等待审核通过");
                                break;
                            case 3:
                                ToastUtil.show("实名认证未通过，请联系客服");
                                break;
                        }
                    } else {
                        // The pay-password setup reports back through onActivityResult, which sets
                        // payStatus to 1 so the next tap goes on to the certification check.
                        gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
                    }
                }
                break;
            case R.id.tv_switch:
                // currentType is changed before the show method runs because those methods rewrite
                // etMoney, and the text watcher then recomputes totalMoney under the new type.
                if (currentType == 2) {
                    //变为拼手气红包
                    currentType = 1;
                    showFortuneTypeView();
                } else {
                    //变为普通红包
                    currentType = 2;
                    showCommonTypeView();
                }
                // Rewriting etMoney moves the cursor, so it is put back at the end of the amount.
                if (!TextUtils.isEmpty(etMoney.getText().toString())) {
                    etMoney.setSelection(etMoney.getText().toString().length());
                }
                break;
        }
    }

    /**
     * The positive choice opens CertificationActivity for a result; the negative choice does
     * nothing here.
     */
    private void showToCert() {
        CertDialog.Builder builder = new CertDialog.Builder();
        builder.setDialogButtonClickListener(new CertDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle params) {
                gotoActivityForResult(REQUEST_CERT_CODE, CertificationActivity.class, null);
            }

            @Override
            public void onNegativeClick(View v, Bundle params) {

            }
        });
        CertDialog certDialog = builder.build();
        certDialog.show(getSupportFragmentManager(), "cert_dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave payStatus and the certification state unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_SET_PAY_PWD) {
            payStatus = 1;
        } else if (requestCode == REQUEST_CERT_CODE) {
            // Marks certification as under review locally, so a further tap shows the waiting
            // message without reloading user info.
            userBean.setExistAuth(2);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        // Cached user under this key; sendRedEnvelopeSuccess and getUserInfoSuccess write the
        // updated balance back under the same key.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        sendRedEnvelopeWorker = new SendRedEnvelopeWorker();
        addPresenter(sendRedEnvelopeWorker);
        getUserInfoWorker = new GetUserInfoWorker();
        addPresenter(getUserInfoWorker);
        getTransferSettingWorker = new GetTransferSettingWorker();
        addPresenter(getTransferSettingWorker);
        // A missing extra leaves targetId at 0, which checkCondition rejects.
        if (getIntent() != null)
            targetId = getIntent().getIntExtra("INTENT_TARGET_ID_KEY", 0);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("发红包");
        // With totalMoney still 0, this sets the fortune-mode labels and clears both amount
        // fields.
        showFortuneTypeView();
        etMoney.setFocusable(true);
        etMoney.setFocusableInTouchMode(true);
        etMoney.requestFocus();
        KeyboardUtil.openKeyboard(etMoney, this);
        // Loads the balance and pay status; until the callback arrives, payStatus is -1 and the
        // confirm button refuses to proceed.
        getUserInfoWorker.getUserInfo();
    }

    private void calculateTotalMoney() {
        String moneyString = etMoney.getText().toString().trim();
        String numberString = etNumber.getText().toString().trim();
        // Empty or non-positive input resets totalMoney to 0, so a stale total is neither shown
        // nor checked against the balance.
        if (TextUtils.isEmpty(moneyString) || TextUtils.isEmpty(numberString)) {
            totalMoney = 0.00;
            tvMoney.setText("");
            return;
        }
        double money = Double.valueOf(moneyString);
        int number = Integer.valueOf(numberString);
        if (money <= 0 || number <= 0) {
            totalMoney = 0.00;
            tvMoney.setText("");
            return;
        }
        // Common mode multiplies: 2.5 per packet with a count of 3 gives 7.5. Fortune mode takes
        // the typed amount as the total, so the same inputs give 2.5.
        if (currentType == 2) {
            //普通红包
            totalMoney = ArithUtils.mul(money, number);
            tvMoney.setText(MONEY_YUNA + totalMoney);
        } else if (currentType == 1) {
            //拼手气红包
            totalMoney = Double.valueOf(moneyString);
            tvMoney.setText(MONEY_YUNA + totalMoney);
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Two watchers are attached to the amount field: the LimitInputHelper one is added first,
        // and the second recomputes the total after each edit.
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
                calculateTotalMoney();
            }
        });
        //红包数量的监听
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputing here matters in common mode, where the count multiplies the amount;
                // in both modes an empty or zero count resets the total to 0.
                calculateTotalMoney();
            }
        });
    }

    /**
     * 显示拼手气红包的界面
     */
    private void showFortuneTypeView() {
        tvCurrentRedType.setText(getString(R.string.text_current_red_type_furtune));
        tvSwitch.setText(getString(R.string.text_change_common_type));
        tvSingleOrTotal.setText("总金额");
        // Because currentType is already 1, writing totalMoney into etMoney makes the watcher keep
        // that total. For example, common 1.5 × 4 gives 6.0, and switching puts 6.0 into the
        // amount field.
        if (totalMoney <= 0) {
            tvMoney.setText("");
            etMoney.setText("");
        } else {
            tvMoney.setText(MONEY_YUNA + totalMoney);
            etMoney.setText(totalMoney + "");
        }
    }

    /**
     * 显示普通红包的界面
     */
    private void showCommonTypeView() {
        tvCurrentRedType.setText(getString(R.string.text_current_red_type_normal));
        tvSwitch.setText(getString(R.string.text_change_fortune_type));
        tvSingleOrTotal.setText("单个金额");
        // In common mode the typed amount becomes the share per packet: the current total is
        // divided by the count and formatted by ArithUtils.saveTwoDecimals. For example, 6.0 over
        // 4 packets fills etMoney with 1.5, which the watcher multiplies back to 6.0.
        if (totalMoney <= 0) {
            tvMoney.setText("");
            etMoney.setText("");
        } else {
            tvMoney.setText(MONEY_YUNA + totalMoney);
            int number = Integer.valueOf(etNumber.getText().toString());
            if (number > 0) {
                double singleMoney = ArithUtils.div(totalMoney, number);
                etMoney.setText(ArithUtils.saveTwoDecimals(singleMoney + ""));
            }
        }
    }


    @Override
    public void sendRedEnvelopeSuccess(SendRedEnvelopeResult body, double inputTotalMoney) {
        // Posts a success event for any subscriber before this screen closes.
        EventBus.getDefault().post(new SendRedEnvelopeSuccessEvent());
        //读取本地保存的用户信息
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // The deduction uses inputTotalMoney handed back with the result; a cached balance of 20.0
        // minus 6.0 stores 14.0.
        double finalMoney = ArithUtils.sub(userBean.getBalance(), inputTotalMoney);
        userBean.setBalance(finalMoney);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        // Stops further taps on the confirm button while the activity finishes.
        btnInputMoney.setClickable(false);
        LoadingUtil.hidden();
        ToastUtil.show("发送红包成功");
        finish();
    }

    @Override
    public void sendRedEnvelopFailed(String code, String message) {
        // Hides the loading tip shown when the password was completed; the popup is not dismissed
        // here.
        LoadingUtil.hidden();
        ToastUtil.show("" + message);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /**
     * Builds and shows a full-screen password popup. remark and number are forwarded to the
     * request, while the amount shown is totalMoney rather than money.
     */
    private void initPayPwd(String remark, int number, String money) {
        View inputView = LayoutInflater.from(this).inflate(R.layout.pop_input_pay_pwd, null);
        RelativeLayout rlContainer = (RelativeLayout) inputView.findViewById(R.id.rl_container);
        InputPwdView inputPwdView = (InputPwdView) inputView.findViewById(R.id.input_pwd_view);
        TextView tvMoney = (TextView) inputView.findViewById(R.id.tv_money);
        tvMoney.setText(MONEY_YUNA + totalMoney);
        // Focusing the password field and opening the keyboard lets the user type at once.
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The loading tip stays up until sendRedEnvelopeSuccess or sendRedEnvelopFailed
                // hides it.
                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                // The request carries the field totalMoney rather than the money string passed in.
                // In common mode this is the per-packet amount times the count, so 1.50 × 4 sends
                // 6.0, which is also the figure the popup shows.
                sendRedEnvelopeWorker.sendRedEnvelope(totalMoney, remark, 2, targetId, number, currentType, inputPwdView.getEditContent().trim());
            }

            @Override
            public void invalidContent() {

            }
        });
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed only for the btn_close id.
                switch (view.getId()) {
                    case R.id.btn_close:
                        if (inputPasswordPopView != null)
                            inputPasswordPopView.dissmiss();
                        break;
                }
            }
        };
        rlContainer.setOnClickListener(closeListener);
        inputView.findViewById(R.id.btn_close).setOnClickListener(closeListener);
        rlContainer.setOnClickListener(closeListener);
        inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inputView)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        KeyboardUtil.closeKeybord(SendRedEnvelopeActivity.this);
                    }
                })
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 判断条件
     */
    private boolean checkCondition(String moneyString, String numberString, String remark) {
        // The checks run in this order and stop at the first failure, each with its own toast.
        if (targetId <= 0) {
            ToastUtil.show("程序异常");
            return false;
        }
        if (TextUtils.isEmpty(moneyString)) {
            ToastUtil.show("请输入金额");
            return false;
        }
        if (TextUtils.isEmpty(numberString)) {
            ToastUtil.show("请输入数目");
            return false;
        }
        double money = Double.valueOf(moneyString);
        if (money <= 0) {
            ToastUtil.show("金额必须大于0");
            return false;
        }
        // The total to be sent, which is the per-packet figure times the count in common mode, is
        // compared with the cached balance.
        if (totalMoney > userBean.getBalance()) {
            ToastUtil.show("余额不足");
            return false;
        }
        // The count is parsed only after the balance check. A count of 0 reaches that check with
        // totalMoney already reset to 0 by calculateTotalMoney, then fails here.
        int number = Integer.valueOf(numberString);
        if (number <= 0) {
            ToastUtil.show("红包数量必须大于等于1");
            return false;
        }
        // Only fortune mode checks the per-packet minimum: 0.05 split across 10 packets gives
        // 0.005 and is rejected. In common mode the typed amount is itself the per-packet figure,
        // and only the greater-than-zero check above applies.
        if (currentType == 1) {
            //拼手气红包要进行单个红包金额的计算
            if (ArithUtils.div((Double.valueOf(moneyString)), Double.valueOf(numberString)) < 0.01) {
                ToastUtil.show("单个红包金额不能低于0.01元");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes away so its window does not outlive the
        // screen.
        if (inputPasswordPopView != null)
            inputPasswordPopView.dissmiss();
        super.onDestroy();
    }


    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        // The cache is rewritten only when the server balance differs from the local one.
        if (result.getResult() != null)
            if (result.getResult().getBalance() != userBean.getBalance()) {
                userBean.setBalance(result.getResult().getBalance());
                Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
            }
        // A null result leaves payStatus at its previous value, which is -1 unless a pay-password
        // setup has already set it to 1.
        if (result.getResult() != null)
            payStatus = result.getResult().getPayStatus();
    }

    @Override
    public void getUserInfoFailed(String code, String message) {
        // A failed lookup blocks sending until the screen is reopened, as the toast in onViewClick
        // says.
        payStatus = -1;
    }

    @Override
    public void getTransferSettingSuccess(TransferSettingResult result) {
        transferSetting = result.getResult();
    }

    @Override
    public void getTransferSettingFailed(String code, String message) {

    }

}
