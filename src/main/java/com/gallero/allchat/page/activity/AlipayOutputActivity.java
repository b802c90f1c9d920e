/*
 * Lets the signed-in user withdraw balance to an Alipay account. On start it reads the cached user
 * from Hawk for the balance, registers three workers as presenters and fetches the saved accounts,
 * preselecting the first, while a chooser popup lets the user switch accounts or open the bind
 * screen. The submit button checks the amount against the balance, a 100 minimum and the fee tiers
 * cached in the UserMessageManage singleton, then opens a password popup whose completed input
 * sends the withdrawal. Worker results return through the three IView callbacks, and a successful
 * withdrawal posts an OutputMoneyEvent, disables the button and finishes the activity after a
 * delay.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.AlipayAccountItem;
import com.gallero.allchat.bean.change.AlipayAccountListResult;
import com.gallero.allchat.bean.change.OutputMoneySetting;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.OutputMoneyEvent;
import com.gallero.allchat.function.change.AlipayAccountListV2P;
import com.gallero.allchat.function.change.AlipayAccountListWorker;
import com.gallero.allchat.function.change.OutputMoneySettingV2P;
import com.gallero.allchat.function.change.OutputMoneySettingWorker;
import com.gallero.allchat.function.change.OutputMoneyV2P;
import com.gallero.allchat.function.change.OutputMoneyWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.util.LimitInputHelper;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝提现
 */
public class AlipayOutputActivity extends BaseActivity implements OutputMoneyV2P.IView, OutputMoneySettingV2P.IView, AlipayAccountListV2P.IView {

    /**
     * Holds the accounts from the last non-empty list response; the chooser and the bind screen
     * both read this same list.
     */
    private List<AlipayAccountItem> alipayAccountItems = new ArrayList<>();
    /**
     * The account the withdrawal goes to; it stays null until the list loads or the user picks a
     * row, and submit refuses to continue while it is null.
     */
    private AlipayAccountItem chooseAlipayAccountItem;
    /**
     * Serves both as the minimum withdrawal and as the lower bound of the first row in the fee
     * table.
     */
    private static final double DEFAULT_FIRSET_MONEY = 100D;
    /**
     * This request code and the next one tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_CHECK_PAY_PWD = 100;
    private static final int REQUEST_BIND_ALIPAY_ACCOUNT = 200;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_money)
    EditText etMoney;
    @InjectView(R.id.btn_output_money)
    Button btnNextStep;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_max_output_money)
    TextView tvMaxOutputMoney;
    private OutputMoneyWorker outputMoneyWorker;
    private UserBean userBean;
    private OutputMoneySettingWorker outputMoneySettingWorker;
    private AlipayAccountListWorker alipayAccountListWorker;
    private CustomPopWindow inputPasswordPopView;
    private CustomPopWindow costDetailPopView;
    private CustomPopWindow chooseAlipayAccountPopView;
    /**
     * Used only to delay finish() after a successful withdrawal; onDestroy removes that pending
     * callback.
     */
    private Handler handler = new Handler();
    /**
     * Each row shows the range from the previous tier amount (100 for the first row) up to its own
     * tier amount. With tiers of 500 and 1000, the rows read 100–500 and 500–1000.
     */
    private QuickAdapter<OutputMoneySetting> costAdapter = new QuickAdapter<OutputMoneySetting>(this, R.layout.item_cost) {
        @Override
        protected void convert(BaseAdapterHelper helper, OutputMoneySetting data) {
            // The position is found with indexOf on the adapter data, so the lower bound is taken
            // from the previous entry in list order.
            int index = getData().indexOf(data);
            double lastMaxMoney = index > 0 ? getData().get(index - 1).getAmount() : DEFAULT_FIRSET_MONEY;
            // Amounts are concatenated with an empty string, so they appear as Java prints a
            // double, for example 500.0.
            helper.getTextView(R.id.tv_text).setText(getString(R.string.text_cost_detail, lastMaxMoney + "", data.getAmount() + "", data.getCost()));
        }
    };

    /**
     * One row per account, each showing the labelled name and account id.
     */
    private QuickAdapter<AlipayAccountItem> alipayAccountAdapter = new QuickAdapter<AlipayAccountItem>(this, R.layout.item_alipay_account_choose) {
        @Override
        protected void convert(BaseAdapterHelper helper, AlipayAccountItem alipayAccountItem) {
            helper.setText(R.id.tv_name, "姓名:" + alipayAccountItem.getName());
            helper.setText(R.id.tv_alipay_account, "支付宝账号" + alipayAccountItem.getUin());

        }
    };

    @OnClick({R.id.btn_back, R.id.btn_output_money, R.id.tv_alipay_account,  R.id.tv_tip})
    public void onViewClick(View view) {
        // All four ids wired in the injector arrive here.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_output_money:
                if (chooseAlipayAccountItem == null) {
                    ToastUtil.show("未选择支付吧");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                // Checks run in this order: balance, then positive amount, then the 100 minimum,
                // then the fee tier. The password popup opens only when all of them pass.
                double outputMoney = Double.valueOf(etMoney.getText().toString());
                // The check uses the balance cached in userBean when the screen opened, not a
                // freshly fetched value.
                if (outputMoney > userBean.getBalance()) {
                    ToastUtil.show("可提现金额为:" + userBean.getBalance() + "元");
                    return;
                }
                // Catches zero and any other non-positive amount that got past the balance check.
                if (outputMoney <= 0) {
                    ToastUtil.show("提现金额不能为0");
                    return;
                }
                if (outputMoney < DEFAULT_FIRSET_MONEY) {
                    ToastUtil.show("提现金额不能小于100");
                    return;
                }
                // Above 100 the fee comes from the tiers: unloaded tiers are fetched first (their
                // table opens when they arrive), and an amount above every tier is refused as the
                // server refuses it, instead of showing the 1 yuan floor as its fee.
                if (getCost(outputMoney) < 0) {
                    // An empty tier list means the tiers haven't loaded yet; a non-empty one means
                    // the amount is at or above the last tier's amount.
                    if (UserMessageManage.getInstance().getOutputMoneySettings().size() > 0) {
                        ToastUtil.show("超出单笔提现上限");
                    } else {
                        ToastUtil.show("手续费获取中，请稍后再试");
                        // When this fetch succeeds, getOutputMoneySettingSuccess caches the tiers
                        // and opens the fee table.
                        outputMoneySettingWorker.getOutputMoneySetting();
                    }
                    return;
                }
                // Example: 300 with a single tier of 500 at 0.5% passes every check above and
                // reaches the password popup.
                initPayPwd();
                break;
            case R.id.tv_alipay_account:
                initChooseAlipayAccountPopView();
                break;

            case R.id.tv_tip:
                // Cached tiers are shown right away; otherwise they are fetched and the table
                // opens when they arrive.
                if (UserMessageManage.getInstance().getOutputMoneySettings().size() > 0) {
                    initCostDetail();
                } else {
                    outputMoneySettingWorker.getOutputMoneySetting();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the fee popup on each call from the singleton's tiers; a tap on the rl_container
     * backdrop dismisses it.
     */
    private void initCostDetail() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cost_detail, null);
        RelativeLayout rlContainer = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        RecyclerView rvCost = (RecyclerView) contentView.findViewById(R.id.rv_cost);
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(costDetailPopView != null){
                   costDetailPopView.dissmiss();
               }
            }
        });
        rvCost.setLayoutManager(new LinearLayoutManager(this));
        rvCost.setAdapter(costAdapter);
        costAdapter.replaceAll(UserMessageManage.getInstance().getOutputMoneySettings());
        // A size of -1 by -1 is MATCH_PARENT in both directions, so the popup covers the whole
        // screen, anchored at ll_container.
        costDetailPopView = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).size(-1, -1).create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHECK_PAY_PWD) {
            // The password comes back in the INTENT_PWD_KEY extra, while the amount and account
            // are read from the current screen state at this moment.
            String pwd = data.getStringExtra("INTENT_PWD_KEY");
            LoadingUtilSimple.show();
            outputMoneyWorker.outputMoney(Double.valueOf(etMoney.getText().toString()), chooseAlipayAccountItem.getName(),chooseAlipayAccountItem.getUin(),
                    pwd,chooseAlipayAccountItem.getId(),2);
        } else if (requestCode == REQUEST_BIND_ALIPAY_ACCOUNT) {
            // After a bind, the list is fetched again, and its success callback selects the first
            // account.
            alipayAccountListWorker.getAlipayAccountList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A fresh Handler bound to the calling thread's Looper replaces the one created with the
        // field.
        handler = new Handler();
        // Balance reads in initComponent and onViewClick depend on this value not being null.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        outputMoneyWorker = new OutputMoneyWorker();
        // Each worker is registered with addPresenter before any request is made through it.
        addPresenter(outputMoneyWorker);
        outputMoneySettingWorker = new OutputMoneySettingWorker();
        addPresenter(outputMoneySettingWorker);
        alipayAccountListWorker = new AlipayAccountListWorker();
        addPresenter(alipayAccountListWorker);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_output_alipay2;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("支付宝提现");
        // The balance label is formatted through ArithUtils.formatDoubleTostr rather than printed
        // raw.
        tvMaxOutputMoney.setText("提现金额(当前余额:" + ArithUtils.formatDoubleTostr(userBean.getBalance()) + "元)");
        tvTip.setText(Html.fromHtml("<font color='#F25E4C'><font color='#F25E4C'>温馨提示：提现金额不满100元，提现手续费按照1元扣除，提现超过100元(含100元)，按照以下费率扣除！</font><font color='#3F75EF'>点击查看详细</font></font>"));
        etMoney.setFocusable(true);
        etMoney.setFocusableInTouchMode(true);
        // Focus is enabled first so the keyboard can open on the amount field as soon as the
        // screen shows.
        KeyboardUtil.openKeyboard(etMoney, this);
        // The account list is fetched at startup; the result arrives in
        // getAlipayAccountListSuccess.
        alipayAccountListWorker.getAlipayAccountList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        etMoney.addTextChangedListener(new LimitInputHelper(etMoney).getMoneyBuyTextWatcher());
        alipayAccountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row replaces the current selection and its labels, then closes the
                // chooser.
                chooseAlipayAccountItem = alipayAccountAdapter.getItem(position);
                tvName.setText( chooseAlipayAccountItem.getName());
                tvAlipayAccount.setText(chooseAlipayAccountItem.getUin());
                if(chooseAlipayAccountPopView != null){
                    chooseAlipayAccountPopView.dissmiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed finish posted by outputMoneySuccess so it can't run after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void outputMoneySuccess(DefaultResult defaultResult, double money) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("提现成功");
        // The event carries the amount that was submitted, so subscribers can react to the new
        // balance.
        EventBus.getDefault().post(new OutputMoneyEvent(money));
        if (inputPasswordPopView != null) {
            inputPasswordPopView.dissmiss();
        }
        // The button stays disabled for the delay before finishing, so the same withdrawal can't
        // be sent again.
        btnNextStep.setClickable(false);
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void outputMoneyFailed(String r, String errorMsg) {
        LoadingUtilSimple.hidden();
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtil.show(errorMsg + "");
        // The popup closes on failure, so a retry starts again from the submit button.
        if (inputPasswordPopView != null) {
            inputPasswordPopView.dissmiss();
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    //初始化选择支付宝账户
    private void initChooseAlipayAccountPopView() {
        // The chooser is rebuilt each time it opens, and the adapter is refilled with the current
        // account list.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_choose_bank, null);
        final RelativeLayout rlContainer = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        final RecyclerView rvCards = (RecyclerView) contentView.findViewById(R.id.rv_bank_cards);
        final TextView tvAdd = (TextView) contentView.findViewById(R.id.tv_add);
        rvCards.setLayoutManager(new LinearLayoutManager(this));
        rvCards.setAdapter(alipayAccountAdapter);
        alipayAccountAdapter.replaceAll(alipayAccountItems);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_container:
                        if (chooseAlipayAccountPopView != null) {
                            chooseAlipayAccountPopView.dissmiss();
                        }
                        break;
                    case R.id.tv_add:
                        Bundle bundle = new Bundle();
                        // The account list is passed to the bind screen as a Serializable bundle
                        // extra.
                        bundle.putSerializable("INTENT_ALIPAY_ACCOUNT_LIST_KEY",(Serializable)alipayAccountItems);
                        // The result comes back to onActivityResult under
                        // REQUEST_BIND_ALIPAY_ACCOUNT; the chooser is closed right after the
                        // launch.
                        gotoActivityForResult(REQUEST_BIND_ALIPAY_ACCOUNT, BindAlipayAccountActivity.class, bundle);
                        if (chooseAlipayAccountPopView != null) {
                            chooseAlipayAccountPopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.rl_container).setOnClickListener(listener);
        tvAdd.setOnClickListener(listener);
        rlContainer.setOnClickListener(listener);
        chooseAlipayAccountPopView = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).size(-1, -1).create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    private void initPayPwd() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_output_money_input_pay_pwd, null);
        RelativeLayout rlContainer = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        final InputPwdView inputPwdView = (InputPwdView) contentView.findViewById(R.id.input_pwd_view);
        TextView tvInputMoney = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tvCost = (TextView) contentView.findViewById(R.id.tv_cost);
        // Shows the entered amount as typed, without reformatting it.
        tvInputMoney.setText(etMoney.getText().toString());
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        inputPwdView.setInputNumberPwdType();
        // Focus is requested before the keyboard opens, so typing goes straight to the password
        // field.
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);
        double input = Double.valueOf(etMoney.getText().toString());
        // The fee is the amount times the rate divided by 100, with a floor of 1. For example, 100
        // at a rate of 1 gives 1.0, 300 at 0.5 gives 1.5, and 150 at 0.5 gives 0.75, which is
        // raised to 1.
        double cost = ArithUtils.mul(input, ArithUtils.div(getCost(input),100));
        if (cost <= 1) {
            cost = 1;
        }
        // The fee is shown with a ￥ prefix in Java's double format.
        tvCost.setText("￥" + cost);
        ArithUtils.add(input, cost);
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                LoadingUtilSimple.show();
                // The amount is parsed again from etMoney at the moment the password is complete,
                // and the request is the same one onActivityResult sends.
                outputMoneyWorker.outputMoney(Double.valueOf(etMoney.getText().toString()),chooseAlipayAccountItem.getName(),chooseAlipayAccountItem.getUin(),inputPwdView.getEditContent(),chooseAlipayAccountItem.getId(),2);
            }

            @Override
            public void invalidContent() {

            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_close:
                        if (inputPasswordPopView != null) {
                            inputPasswordPopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        rlContainer.setOnClickListener(listener);
        contentView.findViewById(R.id.btn_close).setOnClickListener(listener);
        rlContainer.setOnClickListener(listener);
        // INPUT_METHOD_NEEDED and SOFT_INPUT_STATE_VISIBLE keep the keyboard up over the popup,
        // and onDismiss closes it however the popup is closed.
        inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        KeyboardUtil.closeKeybord(AlipayOutputActivity.this);
                    }
                })
                .size(-1, -1).create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Returns the fee rate as a percentage number. Amounts up to 100 get 1; above that, the first
     * tier whose amount is strictly greater than the money wins, so the tiers must be in ascending
     * order. -1 means no tier matched, which includes an empty list. With tiers 500 at "0.5%" and
     * 1000 at "0.3%", 600 gives 0.3 and 1000 gives -1.
     */
    private double getCost(double money) {
        if (money <= 100) {
            return 1;
        } else {
            List<OutputMoneySetting> outputMoneySettings = UserMessageManage.getInstance().getOutputMoneySettings();
            for (int i = 0; i < outputMoneySettings.size(); i++) {
                if (money < outputMoneySettings.get(i).getAmount()) {
                    // The percent sign is stripped before parsing, so "0.5%" becomes 0.5.
                    return Double.valueOf(outputMoneySettings.get(i).getCost().replace("%",""));
                }
            }
        }
        return -1;
    }

    @Override
    public void getOutputMoneySettingSuccess(OutputMoneySettingResult result) {
        // A null or empty result leaves the cache unchanged and opens no popup, so the next tap on
        // the tip fetches again.
        if (result.getResult() != null && result.getResult().size() > 0) {
            UserMessageManage.getInstance().setOutputMoneySettings(result.getResult());
            initCostDetail();
        }
    }

    @Override
    public void getOutputMoneySettingFailed(String r, String errorMessage) {

    }

    @Override
    public void getAlipayAccountListSuccess(AlipayAccountListResult result) {
        // An empty response keeps the previous list and selection.
        if(result.getResult() != null && result.getResult().size() > 0){
            alipayAccountItems.clear();
            alipayAccountItems.addAll(result.getResult());
            // The first account becomes the selection, overriding any earlier pick.
            chooseAlipayAccountItem = alipayAccountItems.get(0);
            tvName.setText(chooseAlipayAccountItem.getName());
            tvAlipayAccount.setText(chooseAlipayAccountItem.getUin());
            // The adapter is bound only once the chooser has been opened, so it is refreshed only
            // in that case.
            if(chooseAlipayAccountPopView != null){
                alipayAccountAdapter.replaceAll(alipayAccountItems);
            }
        }
    }

    @Override
    public void getAlipayAccountListFailed(String r, String errorMessage) {
        ToastUtil.show( errorMessage + "");
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * Posted by outputMoneySuccess with a delay and removed in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}
