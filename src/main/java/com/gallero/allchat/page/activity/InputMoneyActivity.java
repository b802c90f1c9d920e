/*
 * Runs a top-up screen: the user picks or types an amount, chooses WeChat or Alipay, and Next
 * creates a server order whose id then starts a payment request for that channel. Workers call
 * back into the IView methods here, and LoadingUtilSimple stays shown until a failure callback or
 * the payment outcome hides it. Alipay outcomes return from a background thread through mHandler,
 * WeChat outcomes through a WeChatPayEvent on the EventBus. On success the Hawk-stored balance is
 * raised, an InputMoneyEvent is posted and a success screen opens.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.library.base.util.LogUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.InputMoneyOrderResult;
import com.gallero.allchat.bean.change.PaySettingBean;
import com.gallero.allchat.bean.change.PaySettingResult;
import com.gallero.allchat.bean.pay.AlipayResult;
import com.gallero.allchat.bean.pay.AuthResult;
import com.gallero.allchat.bean.pay.PayResult;
import com.gallero.allchat.bean.pay.WeChatPayResult;
import com.gallero.allchat.event.InputMoneyEvent;
import com.gallero.allchat.event.WeChatPayEvent;
import com.gallero.allchat.function.change.GetPaySettingV2P;
import com.gallero.allchat.function.change.GetPaySettingWorker;
import com.gallero.allchat.function.change.InputMoneyOrderV2P;
import com.gallero.allchat.function.change.InputMoneyOrderWorker;
import com.gallero.allchat.function.change.PayTestV2P;
import com.gallero.allchat.function.change.PayTestWorker;
import com.gallero.allchat.function.pay.AlipayV2P;
import com.gallero.allchat.function.pay.AlipayWorker;
import com.gallero.allchat.function.pay.PayByWechatV2P;
import com.gallero.allchat.function.pay.PayByWechatWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.ConfigManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.LimitInputHelper;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InputMoneyActivity extends BaseActivity implements
        InputMoneyOrderV2P.IView, PayTestV2P.IView, PayByWechatV2P.IView,
        AlipayV2P.IView, GetPaySettingV2P.IView {

    /**
     * Request code for the Alipay permission request; both doRequestPermission callbacks compare
     * against it.
     */
    private static int PERMISSION_CODE_ALIPAY = 1000;
    /**
     * Values of Message.what that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_money10)
    TextView tvMoney10;

    @InjectView(R.id.tv_money20)
    TextView tvMoney20;

    /**
     * Field and id numbers differ for this and the next three chips; onViewClick writes 50, 100,
     * 500 and 1000 for ids tv_money30, tv_money50, tv_money100 and tv_money200.
     */
    @InjectView(R.id.tv_money30)
    TextView tvMoney50;

    @InjectView(R.id.tv_money50)
    TextView tvMoney100;

    @InjectView(R.id.tv_money100)
    TextView tvMoney500;

    @InjectView(R.id.tv_money200)
    TextView tvMoney1000;

    @InjectView(R.id.et_input_money)
    EditText etInputMoney;

    @InjectView(R.id.rl_wecaht)
    RelativeLayout rlWechat;

    @InjectView(R.id.rl_alipay)
    RelativeLayout rlAlipay;

    @InjectView(R.id.cb_wechat)
    CheckBox cbWechat;

    @InjectView(R.id.cb_alipay)
    CheckBox cbAlipay;

    @InjectView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Chip last highlighted by isMoneySelected; it must be non-null before that method runs, which
     * initComponent ensures. Typing un-highlights this chip through the text watcher but leaves
     * the reference in place.
     */
    private TextView currentSelectedTextView;

    private InputMoneyOrderWorker inputMoneyOrderWorker;
    private PayTestWorker payTestWorker;
    private AlipayWorker alipayWorker;
    private PayByWechatWorker payByWechatWorker;
    private GetPaySettingWorker getPaySettingWorker;

    /**
     * Read when the order returns in inputMoneyOrderSuccess, not when Next is tapped, so the
     * checkbox state at that moment picks the channel.
     */
    private int payType = 1;//1微信 2支付宝

    private PaySettingBean paySettingBean;

    @OnClick(
            {
                    R.id.btn_back,
                    R.id.btn_next_step,
                    R.id.tv_money10,
                    R.id.tv_money20,
                    R.id.tv_money30,
                    R.id.tv_money50,
                    R.id.tv_money100,
                    R.id.tv_money200,
                    R.id.tv_tip
            })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_money10:
                // Returns early only when this chip is current and the field already holds its
                // amount. The text is compared too because typing un-highlights the chip without
                // changing currentSelectedTextView.
                if (currentSelectedTextView == tvMoney10 && "10".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                // setText must run before isMoneySelected: it fires the afterTextChanged watcher,
                // which un-highlights currentSelectedTextView, and only then is the new chip
                // highlighted; reversed, the watcher would clear the new highlight. setSelection
                // puts the cursor after the text, e.g. at 2 for "10".
                etInputMoney.setText("10");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney10);
                break;
            case R.id.tv_money20:
                if (currentSelectedTextView == tvMoney20 && "20".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                etInputMoney.setText("20");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney20);
                break;
            case R.id.tv_money30:
                if (currentSelectedTextView == tvMoney50 && "50".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                etInputMoney.setText("50");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney50);
                break;
            case R.id.tv_money50:
                if (currentSelectedTextView == tvMoney100 && "100".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                etInputMoney.setText("100");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney100);
                break;
            case R.id.tv_money100:
                if (currentSelectedTextView == tvMoney500 && "500".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                etInputMoney.setText("500");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney500);
                break;
            case R.id.tv_money200:
                if (currentSelectedTextView == tvMoney1000 && "1000".equals(etInputMoney.getText().toString().trim())) {
                    return;
                }
                etInputMoney.setText("1000");
                etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());
                isMoneySelected(tvMoney1000);
                break;
            case R.id.btn_next_step:
                // Channel checks come first: WeChat needs the app installed, Alipay needs both
                // storage permissions. Without them it requests three permissions (two storage
                // plus phone state) and returns, so the user must tap Next again after granting,
                // since doRequestPermissionSuccess only shows a toast.
                if (payType == 1) {
                    if (!checkIsInstallWechat()) {
                        ToastUtil.show("您未安装微信，无法使用微信支付");
                        return;
                    }
                } else {
                    if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermission(PERMISSION_CODE_ALIPAY, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                        return;
                    }
                }
                // Empty or whitespace-only input stops here with a prompt; otherwise the trimmed
                // text is parsed, e.g. "25.5" gives 25.5.
                if (TextUtils.isEmpty(etInputMoney.getText().toString().trim())) {
                    ToastUtil.show("请输入充值金额");
                    return;
                }
                double money = Double.valueOf(etInputMoney.getText().toString().trim());
                // This indicator stays up through order creation and the channel request, and is
                // hidden by whichever callback ends the flow.
                LoadingUtilSimple.show();
                inputMoneyOrderWorker.inputMoneyOrder(money);
                break;
            case R.id.tv_tip:
                // Retries the pay-setting request; tvTip is made visible by getPaySettingFailed
                // and hidden again on a non-null setting result.
                LoadingUtilSimple.show();
                getPaySettingWorker.getPaySetting();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("TAG_LIFE", "onCreate");
    }


    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.i("TAG_LIFE", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.i("TAG_LIFE", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("TAG_LIFE", "onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.i("TAG_LIFE", "onStop");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        LogUtil.i("TAG_LIFE", "onDestroy");
        // Clears the flag that payByAlipay sets before handing over to Alipay.
        ConfigManage.getInstance().setUserActionGotoOtherApp(false);
    }

    /**
     * Created in initData and used by both checkIsInstallWechat and payByWechat, so it must exist
     * before Next is tapped.
     */
    private IWXAPI iwxapi;

    @Override
    protected void initData() {
        super.initData();

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        inputMoneyOrderWorker = new InputMoneyOrderWorker();
        addPresenter(inputMoneyOrderWorker);

        payTestWorker = new PayTestWorker();
        addPresenter(payTestWorker);

        alipayWorker = new AlipayWorker();
        addPresenter(alipayWorker);

        payByWechatWorker = new PayByWechatWorker();
        addPresenter(payByWechatWorker);

        getPaySettingWorker = new GetPaySettingWorker();
        addPresenter(getPaySettingWorker);
    }

    @Override
    protected void initComponent() {
        // Registers for EventBus events so weiChatEvent can receive WeChat outcomes.
        registerEventBus();
        super.initComponent();
        tvTitle.setText("充值");

        // currentSelectedTextView is set first because isMoneySelected restyles the previous chip
        // before the new one; passing the same chip therefore leaves it highlighted. The pay
        // setting fetched next decides which payment rows show.
        currentSelectedTextView = tvMoney10;
        isMoneySelected(currentSelectedTextView);
        etInputMoney.setText("10");
        etInputMoney.setSelection(etInputMoney.getText().toString().trim().length());

        getPaySettingWorker.getPaySetting();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // LimitInputHelper's watcher is added first, so on each change it runs before the
        // highlight-clearing watcher.
        LimitInputHelper limitInputHelper = new LimitInputHelper(etInputMoney);
        etInputMoney.addTextChangedListener(limitInputHelper.getMoneyBuyTextWatcher());
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change, including the setText calls from chip clicks, un-highlights the
                // current chip; onViewClick highlights again afterwards.
                setTextViewNormal(currentSelectedTextView);
            }
        });

        // The two checkboxes act as a radio pair: checking one sets payType, makes itself
        // unclickable so a tap cannot uncheck it, re-enables the other and unchecks it. The
        // unchecked box's listener then sees isChecked false and does nothing, so the listeners do
        // not loop.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbAlipay.isChecked()) {
                    payType = 2;
                    cbAlipay.setClickable(false);
                    cbWechat.setClickable(true);
                    cbWechat.setChecked(false);
                }
            }
        });
        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbWechat.isChecked()) {
                    payType = 1;
                    cbWechat.setClickable(false);
                    cbAlipay.setClickable(true);
                    cbAlipay.setChecked(false);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_input_money;
    }

    /**
     * Normal chip style, gray text on the normal shape; the text watcher applies it to the current
     * chip.
     */
    private void setTextViewNormal(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.colorGray66));
        textView.setBackground(getResources().getDrawable(R.drawable.shape_btn_input_money_normal));
    }

    private void setTextViewSelected(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackground(getResources().getDrawable(R.drawable.shape_btn_input_money_selected));
    }

    /**
     * Restyles the previous chip as normal, styles view as selected and records it. Because the
     * reset comes first, calling it with the current chip keeps that chip selected.
     */
    private void isMoneySelected(TextView view) {
        currentSelectedTextView.setTextColor(getResources().getColor(R.color.colorGray66));
        currentSelectedTextView.setBackground(getResources().getDrawable(R.drawable.shape_btn_input_money_normal));

        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackground(getResources().getDrawable(R.drawable.shape_btn_input_money_selected));

        currentSelectedTextView = view;
    }

    /**
     * Left empty: each request shows and hides LoadingUtilSimple explicitly instead.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void inputMoneyOrderSuccess(InputMoneyOrderResult result, double money) {
        // A positive order id starts the request for the current payType with loading still shown;
        // an id of zero or less ends the flow with a failure toast.
        if (result.getId() > 0) {
            if (payType == 1) {
                payByWechatWorker.payByWechat(result.getId());
            } else {
                alipayWorker.alipay(result.getId());
            }
        } else {
            LoadingUtilSimple.hidden();
            ToastUtil.show("充值失败");
        }
    }

    @Override
    public void inputMoneyOrderFailed(String code, String msg) {
        ToastUtil.show("" + msg);
        LoadingUtilSimple.hidden();
    }

    @Override
    public void payTestSuccess(DefaultResult result, double money) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("充值成功");

        //更新本地用户余额
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // Hawk must already hold a UserBean under this key; the new balance is written back to the
        // same key.
        userBean.setBalance(ArithUtils.add(userBean.getBalance(), money));
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);

        //发送通知给下一页
        EventBus.getDefault().post(new InputMoneyEvent(money));
    }

    /**
     * Shared by the Alipay handler and the WeChat event: updates the stored balance, posts
     * InputMoneyEvent and opens PaySuccessActivity without closing this screen. The brief reuses
     * the raw field text, so it shows whatever the field holds when the result arrives, not a
     * value captured at order time.
     */
    private void paySuccess(double money) {
        //更新本地用户余额
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        userBean.setBalance(ArithUtils.add(userBean.getBalance(), money));
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);

        //发送通知给下一页
        EventBus.getDefault().post(new InputMoneyEvent(money));

        Bundle bundle = new Bundle();
        bundle.putString("INTENT_PAY_BRIEF_KEY", "您成功充值" + etInputMoney.getText().toString() + "元到零钱");
        gotoActivityNotClose(PaySuccessActivity.class, bundle);
    }

    @Override
    public void payTestFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Asks the WeChat SDK first; if it says no, scans each installed package for the name
     * com.tencent.mm ignoring case, and a null package list counts as not installed.
     */
    private boolean checkIsInstallWechat() {
        if (iwxapi.isWXAppInstalled()) {
            return true;
        }

        List<PackageInfo> pkgList = getPackageManager().getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pi = pkgList.get(i);
                if (pi.packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);
        if (requestCode == PERMISSION_CODE_ALIPAY) {
            ToastUtil.show("获取支付宝支付相关权限成功");
        }
    }

    @Override
    protected void doRequestPermissionFail(int requestCode) {
        super.doRequestPermissionFail(requestCode);
        if (requestCode == PERMISSION_CODE_ALIPAY) {
            ToastUtil.show("获取支付宝支付相关权限失败");
        }
    }

    /**
     * 支付宝
     */
    private void payByAlipay(final String alipayInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // returns to the main thread through mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(InputMoneyActivity.this);
                Map<String, String> result = alipay.payV2(alipayInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Set before the thread starts; onDestroy clears it.
        ConfigManage.getInstance().setUserActionGotoOtherApp(true);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built during field initialization on the main thread, so the no-argument Handler is tied to
     * the main looper and handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Loading is hidden on both outcomes. On success the amount is parsed again
                    // from the field at this moment; any other status opens PayFailedActivity.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LoadingUtilSimple.hidden();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess(Double.valueOf(etInputMoney.getText().toString()));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_PAY_BRIEF_KEY", "充值失败");
                        gotoActivityNotClose(PayFailedActivity.class, bundle);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void payByWechat(String result) {
        try {
            // Each of the seven keys is read with getString, which throws if a key is missing, so
            // the catch hides loading and reports failure. After sendReq, loading stays up until
            // weiChatEvent receives the outcome.
            JSONObject jso = new JSONObject(result);

            String appid = jso.getString("appid");
            String noncestr = jso.getString("noncestr");
            String packageValue = jso.getString("package");
            String partnerid = jso.getString("partnerid");
            String prepayid = jso.getString("prepayid");
            String sign = jso.getString("sign");
            String timestamp = jso.getString("timestamp");

            //注册到微信
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");

            PayReq req = new PayReq();
            // The JSON keys map one to one onto PayReq fields, with the "package" key going to
            // packageValue.
            req.appId = appid;
            req.nonceStr = noncestr;
            req.partnerId = partnerid;
            req.packageValue = packageValue;
            req.prepayId = prepayid;
            req.sign = sign;
            req.timeStamp = timestamp;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtilSimple.hidden();
            ToastUtil.show("充值失败");
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void alipaySuccess(AlipayResult result) {
        // Null or empty order data ends the flow with a failure toast instead of launching Alipay.
        if (result.getData() != null && !TextUtils.isEmpty(result.getData())) {
            payByAlipay(result.getData());
        } else {
            LoadingUtilSimple.hidden();
            ToastUtil.show("充值失败");
        }
    }

    @Override
    public void alipayFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    @Override
    public void payByWechatSuccess(WeChatPayResult result) {
        // Empty data ends the flow with a failure toast instead of calling the WeChat SDK.
        if (!TextUtils.isEmpty(result.getData())) {
            payByWechat(result.getData());
        } else {
            LoadingUtilSimple.hidden();
            ToastUtil.show("充值失败");
        }
    }

    @Override
    public void payByWechatFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiChatEvent(WeChatPayEvent event) {
        Bundle bundle = new Bundle();

        switch (event.getType()) {
            case "WECHAT_PAY_SUCCESS":
                LoadingUtilSimple.hidden();
                paySuccess(Double.valueOf(etInputMoney.getText().toString()));
                break;
            case "WECHAT_PAY_FAILED":
                LoadingUtilSimple.hidden();
                bundle.putString("INTENT_PAY_BRIEF_KEY", "充值失败");
                gotoActivityNotClose(PayFailedActivity.class, bundle);
                break;
        }
    }

    @Override
    public void getPaySettingSuccess(PaySettingResult result) {
        LoadingUtilSimple.hidden();
        // A null result leaves tvTip and both rows unchanged. Otherwise a flag of 1 shows a row
        // and any other value hides it; hiding a row does not change payType or the checkboxes.
        if (result.getResult() != null) {
            tvTip.setVisibility(View.GONE);
            paySettingBean = result.getResult();
            if (paySettingBean.getAlipay() == 1) {
                rlAlipay.setVisibility(View.VISIBLE);
            } else {
                rlAlipay.setVisibility(View.GONE);
            }

            if (paySettingBean.getWechat() == 1) {
                rlWechat.setVisibility(View.VISIBLE);
            } else {
                rlWechat.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getPaySettingFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
        // Showing tvTip offers a retry: tapping it calls getPaySetting again through onViewClick.
        tvTip.setVisibility(View.VISIBLE);
    }
}
