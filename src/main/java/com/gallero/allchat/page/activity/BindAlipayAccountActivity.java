/*
 * Screen where the user enters a name and an Alipay account and submits them for binding. initData
 * reads the already bound accounts from the intent and the cached user from Hawk, and asks the
 * server for user info when the cached real name is empty. initComponent relies on that userBean
 * to prefill the name. onViewClick checks the input against the cached real name and the bound
 * list before calling AddAlipayAccountWorker. Its success callback posts a delayed runnable that
 * returns RESULT_OK and closes the screen, and onDestroy removes that runnable.
 */
package com.gallero.allchat.page.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.AlipayAccountItem;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.change.AddAlipayAccountV2P;
import com.gallero.allchat.function.change.AddAlipayAccountWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.util.List;

/**
 * 文件描述：绑定支付宝账户页面
 */

public class BindAlipayAccountActivity extends BaseActivity
        implements AddAlipayAccountV2P.IView, GetUserInfoV2P.IView{
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;

    private AddAlipayAccountWorker addAlipayAccountWorker;
    private Handler handler;
    /**
     * Accounts already bound, taken from the intent extra. It is null when the extra is absent,
     * and isBindAlipay treats null as an empty list.
     */
    private List<AlipayAccountItem> alipayAccountItems;
    private UserBean userBean;
    private GetUserInfoWorker getUserInfoWorker;

    /**
     * Posted after a successful bind with a delay of AppConstant.DELAY_MIDDLE. It reports
     * RESULT_OK to the caller and then closes the screen. onDestroy removes it so it cannot run
     * after the activity is gone.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_alipay_account;
    }

    @Override
    protected void initData() {
        super.initData();

        // Both workers are created and registered here, before getUserInfo below makes the first
        // request through one of them.
        addPresenter(addAlipayAccountWorker = new AddAlipayAccountWorker());
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());

        if(getIntent() != null) {
            alipayAccountItems = (List<AlipayAccountItem>) getIntent().getSerializableExtra(
                    "INTENT_ALIPAY_ACCOUNT_LIST_KEY");
        }

        handler = new Handler();

        // Precondition: Hawk must already hold a UserBean under this key, because userBean is
        // dereferenced right after this line with no null check.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        // The server is asked for user info only when no real name is cached yet.
        // getUserInfoSuccess then refreshes both the cache and the name field.
        if(TextUtils.isEmpty(userBean.getRealName())) {
            getUserInfoWorker.getUserInfo();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("绑定支付宝");

        // The name is prefilled from the cache only. When the cache is empty, getUserInfoSuccess
        // fills the field later.
        if(!TextUtils.isEmpty(userBean.getRealName())) {
            etName.setText(userBean.getRealName() + "");
        }

        // The account field is made focusable in touch mode before the keyboard is opened on it,
        // so it can receive input right away.
        etAlipayAccount.setFocusable(true);
        etAlipayAccount.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etAlipayAccount, this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * The add request shows and hides LoadingUtilSimple directly, so these callbacks are left
     * empty.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void addAlipayAccountSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("绑定支付宝成功");
        // Disabling the button keeps a second bind request from being sent during the delay before
        // the screen finishes.
        btnNextStep.setClickable(false);
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void addAlipayAccountFailed(String errorCode, String errorMsg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show(errorMsg + "");
    }

    @Override
    public void tokenExpire() {

    }

    @OnClick({R.id.btn_back, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next_step:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String userName = etName.getText().toString().trim();
                String account = etAlipayAccount.getText().toString().trim();
                if(TextUtils.isEmpty(userName)) {
                    ToastUtil.show("请输入姓名");
                    return;
                }

                // The trimmed name must equal the cached real name exactly, and the comparison is
                // case-sensitive. Only after this check does the account get checked.
                if(!userBean.getRealName().equals(userName)) {
                    ToastUtil.show("请填写实名认证时的姓名");
                    return;
                }

                if(TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入支付宝账号");
                    return;
                }

                // A request goes out only when this exact name and account pair is not already in
                // the list from the intent.
                if(!isBindAlipay(userName, account)) {
                    LoadingUtilSimple.show();
                    addAlipayAccountWorker.addAlipayAccount(userName, account);
                } else {
                    ToastUtil.show("您已绑定过该支付宝账号");
                }
                break;
        }
    }

    /**
     * Returns true only when a single item matches both the name and the account. The same account
     * listed under a different name does not count as bound.
     */
    private boolean isBindAlipay(String userName ,String account) {
        if(alipayAccountItems == null || alipayAccountItems.size() <= 0) return false;

        for(AlipayAccountItem alipayAccount : alipayAccountItems) {
            if(alipayAccount.getName().equals(userName) && alipayAccount.getUin().equals(account)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handler is assigned in initData. This check covers a destroy that happens before
        // initData ran.
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        // The cache and the name field change only when the server returns a non-empty real name.
        // Otherwise nothing is updated.
        if(result.getResult() != null &&
                !TextUtils.isEmpty(result.getResult().getRealName())) {
            userBean.setRealName(result.getResult().getRealName());
            Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
            etName.setText(userBean.getRealName());
        }
    }

    @Override
    public void getUserInfoFailed(String errorCode, String errorMsg) {

    }
}
