/*
 * Runs the login and registration screen. Two input panels share one layout, and showLoginView and
 * showRegisterView toggle which one is visible. initData registers three workers as presenters,
 * reads the login type and the forgotten-gesture flag from the intent, and requests clause types 1
 * to 3. initComponent prefills the cached phone and password and may show the token-expired and
 * first-use agreement dialogs. Every click arrives in onViewClick, which validates input and then
 * calls a worker or opens another screen; results return through the IView callbacks. Registration
 * continues in SetPwdActivity, whose OK result brings the user back to the filled-in login panel.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.LoginResult;
import com.gallero.allchat.bean.setting.UserClause;
import com.gallero.allchat.bean.setting.UserClauseResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.auth.LoginV2P;
import com.gallero.allchat.function.auth.LoginWorker;
import com.gallero.allchat.function.common.SendCaptchaV2P;
import com.gallero.allchat.function.common.SendCaptchaWorker;
import com.gallero.allchat.function.setting.GetUserClauseV2P;
import com.gallero.allchat.function.setting.GetUserClauseWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.DialogUserAgree;
import com.gallero.allchat.page.dialog.DialogWithTipOneBtn;
import com.gallero.allchat.type.LoginType;
import com.gallero.allchat.util.AuthUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginV2P.IView, SendCaptchaV2P.IView, GetUserClauseV2P.IView {

    /**登录方法调用来源类型*/
    private int loginType = LoginType.LOGIN_TYPE_NORMAL;
    /**是否是在忘记手势密码之后的登录进入首页*/
    private boolean isForgetGesturePwd = false;

    /**
     * LoginActivity$$ViewInjector assigns these nine fields by name on inject and nulls them on
     * reset, so a renamed field must also be renamed there.
     */
    @InjectView(R.id.ll_login_input) LinearLayout llLoginInput;
    @InjectView(R.id.et_phone_login) EditText etPhoneLogin;
    @InjectView(R.id.et_pwd_login) EditText etPwdLogin;
    @InjectView(R.id.btn_login) Button btnLogin;
    @InjectView(R.id.ll_register_input) LinearLayout llRegisterInput;
    @InjectView(R.id.et_phone_register) EditText etPhoneRegister;
    @InjectView(R.id.et_invite_code) EditText etInviteCode;
    @InjectView(R.id.et_captcha_register) EditText etCaptchaRegister;
    @InjectView(R.id.btn_get_sms_register) Button btnGetSmsRegister;

    /**
     * Filled by getUserClauseSuccess: type 1 feeds tv_agreement, type 2 the first link in the
     * agreement dialog, and type 3 the privacy link. Each stays null until its request succeeds
     * with a non-null result.
     */
    private UserClause userClauseXieyi;
    private UserClause userClause2TiaoKuan;
    private UserClause userClauseSecret;

    /**
     * onActivityResult acts on this code only when SetPwdActivity returns RESULT_OK.
     */
    private static final int REQUEST_REGISTER_CODE = 100;

    //------------------功能----------------------------------------------------------------------

    private LoginWorker loginWorker;
    private SendCaptchaWorker sendCaptchaWorker;
    private GetUserClauseWorker getUserClauseWorker;
    /**
     * A new instance is created on each captcha success; onDestroy cancels the latest one.
     */
    private TimeCount timeCount;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each worker is both registered with addPresenter and kept in a field, so click handlers
        // can call it directly.
        addPresenter(loginWorker = new LoginWorker());
        addPresenter(sendCaptchaWorker = new SendCaptchaWorker());
        addPresenter(getUserClauseWorker = new GetUserClauseWorker());

        if (getIntent() != null) {
            // Missing extras fall back to a normal login and false, so a launch without extras
            // behaves as an ordinary login.
            loginType = getIntent().getIntExtra("INTENT_LOGIN_TYPE", LoginType.LOGIN_TYPE_NORMAL);
            isForgetGesturePwd = getIntent().getBooleanExtra("INTENT_IS_FORGET_GESTURE_PWD", false);
        }

        // All three clause types are requested up front so the links can open without waiting. A
        // failed request is retried when the matching link is tapped.
        getUserClauseWorker.getUserClause(1);
        getUserClauseWorker.getUserClause(2);
        getUserClauseWorker.getUserClause(3);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The screen always starts on the login panel; only btn_to_register shows the register
        // panel.
        showLoginView();

        // These are the values btn_login stores before each attempt. The password is restored only
        // when an account is present, and the cursor is placed after the phone number.
        String account = Hawk.get("LOCAL_USER_ACCOUNT_KEY");
        String pwd = Hawk.get("LOCAL_USER_PWD_KEY");

        if(!TextUtils.isEmpty(account)){
            etPhoneLogin.setText(account);
            etPhoneLogin.setSelection(account.length());
            if(!TextUtils.isEmpty(pwd)){
                etPwdLogin.setText(pwd);
            }
        }

        // Explains to a user sent here with LOGIN_TYPE_TOKEN_EXPIRE why a new login is needed.
        if(loginType == LoginType.LOGIN_TYPE_TOKEN_EXPIRE){
            showTokenExpire();
        }

        // LOCAL_NO_FIRST_USE defaults to false, so the agreement dialog shows on every start until
        // its positive button stores true.
        if(!Hawk.get("LOCAL_NO_FIRST_USE",false)){
            showUserAgreeDialog();
        }
    }


    /**
     * Tip-only dialog. Both button callbacks are empty, so closing it leaves the user on this
     * screen.
     */
    private void showTokenExpire(){
        // 弹窗
        DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("登录信息失效，需要重新登录");
        builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }

            @Override
            public void onPositiveClick(View v, Bundle bundle) {

            }
        });

        DialogWithTipOneBtn tipOneBtn = builder.build();
        tipOneBtn.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_to_login, R.id.btn_to_register, R.id.btn_get_sms_register, R.id.btn_forget_pwd, R.id.btn_login, R.id.btn_next_step, R.id.tv_agreement})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_to_login:
                showLoginView();
                break;

            case R.id.btn_to_register:
                showRegisterView();
                break;

            // Checks run in this order: empty phone, empty captcha, phone length, then captcha
            // length. The first failure shows its toast and stops. A phone one digit short with a
            // captcha filled in passes the first two checks and stops at the third. The invite
            // code is optional and may be empty.
            case R.id.btn_next_step:
                String phone1 = etPhoneRegister.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                String captcha = etCaptchaRegister.getText().toString().trim();
                if(TextUtils.isEmpty(phone1)){
                    ToastUtil.show(R.string.text_tip_phone_can_not_empty);
                    return;
                }
                if(TextUtils.isEmpty(captcha)){
                    ToastUtil.show(R.string.text_tip_please_input_captcha);
                    return;
                }
                if(phone1.length() != AppConstant.PHONE_NUMBER_LENGTH){
                    ToastUtil.show(R.string.text_tip_please_input_right_phone_number);
                    return;
                }
                if(captcha.length() < AppConstant.CAPTCHA_MIN_LENGTH){
                    ToastUtil.show(R.string.text_please_input_right_captcha);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("INTENT_PHONE_KEY", phone1);
                bundle.putString("INTENT_CAPTCHA_KEY", captcha);
                bundle.putString("INTENT_INVITE_CODE_KEY", inviteCode);
                // Phone, captcha and invite code go on to SetPwdActivity, and its result comes
                // back under REQUEST_REGISTER_CODE.
                gotoActivityForResult(REQUEST_REGISTER_CODE, SetPwdActivity.class, bundle);

                break;

            // Opens the cached type-1 clause if present. Otherwise it only re-requests the clause,
            // so the user must tap again once it arrives.
            case R.id.tv_agreement:
                if(userClauseXieyi != null){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("INTENT_HTML_CONTENT_KEY", userClauseXieyi.getContent());
                    bundle1.putString("INTENT_TITLE", "用户协议");
                    gotoActivityNotClose(LocalWebViewActivity.class, bundle1);
                }else{
                    getUserClauseWorker.getUserClause(1);
                }
                break;

            // Login checks for an empty phone, then an empty password, then the phone length; no
            // password length is enforced here.
            case R.id.btn_login:
                String phone = etPhoneLogin.getText().toString().trim();
                String pwd = etPwdLogin.getText().toString().trim();

                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(R.string.text_tip_phone_can_not_empty);
                    return;
                }

                if(TextUtils.isEmpty(pwd)){
                    ToastUtil.show(R.string.text_tip_pwd_can_not_empty);
                    return;
                }

                if(phone.length() != AppConstant.PHONE_NUMBER_LENGTH){
                    ToastUtil.show(R.string.text_tip_please_input_right_phone_number);
                    return;
                }

                // Credentials are stored before the request, so they are kept for prefill even
                // when the login fails.
                Hawk.put("LOCAL_USER_ACCOUNT_KEY", phone);
                Hawk.put("LOCAL_USER_PWD_KEY", pwd);

                loginWorker.login(phone, pwd);
                break;

            case R.id.btn_get_sms_register:
                // The loading tip appears before validation, so the empty-phone branch must hide
                // it itself. After a send, sendCaptchaSuccess or sendCaptchaFailed hides it.
                LoadingUtil.showTipText(getString(R.string.text_loading_data));

                String phoneRegister = etPhoneRegister.getText().toString().trim();

                if(TextUtils.isEmpty(phoneRegister)){
                    ToastUtil.show(R.string.text_tip_phone_can_not_empty);
                    LoadingUtil.hidden();
                    return;
                }
                sendCaptchaWorker.sendCaptcha(phoneRegister, 1);
                break;

            case R.id.btn_forget_pwd:
                gotoActivityNotClose(ForgetPwdActivity.class, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the register inputs keep their text.
        if(resultCode != RESULT_OK){
            return;
        }
        switch(requestCode){
            case REQUEST_REGISTER_CODE:  // 跳转设置登陆密码界面回调
                String phone = data.getStringExtra("INTENT_PHONE_KEY");
                String pwd = data.getStringExtra("INTENT_PWD_KEY");
                // After a successful registration the register inputs are cleared and the login
                // panel is shown. It is filled with the phone and password SetPwdActivity
                // returned, so one tap on btn_login logs in.
                etPhoneRegister.setText("");
                etInviteCode.setText("");
                etCaptchaRegister.setText("");
                showLoginView();
                ToastUtil.show("注册成功");
                etPhoneLogin.setText("" + phone);
                etPwdLogin.setText(pwd);
                break;
        }
    }

    private void showLoginView(){
        llLoginInput.setVisibility(View.VISIBLE);
        llRegisterInput.setVisibility(View.GONE);
    }

    private void showRegisterView(){
        llLoginInput.setVisibility(View.GONE);
        llRegisterInput.setVisibility(View.VISIBLE);
    }


    @Override
    public void loginSuccess(LoginResult loginResult) {
        AuthUtil.login(loginResult.getUser());
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_IS_FORGET_GESTURE_PWD", isForgetGesturePwd);
        gotoActivity(MainActivity.class, bundle);
    }

    @Override
    public void loginFailed(String code, String msg) {
        ToastUtil.show("" + msg);
    }

    @Override
    public void tokenExpire() {
        // Nothing on this page
    }

    @Override
    public void startLoading() {
        LoadingUtil.showTipText(getString(R.string.text_on_logining));
    }

    @Override
    public void finishLoading() {
        LoadingUtil.hidden();
    }

    @Override
    public void sendCaptchaSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("发送验证码成功");
        // Each successful send starts a fresh countdown, with its length and tick interval taken
        // from AppConstant.
        timeCount = new TimeCount(AppConstant.DEFAULT_MILLIS_IN_FUTURE, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    @Override
    public void sendCaptchaFailed(String code, String msg) {
        LoadingUtil.hidden();
        ToastUtil.show("" + msg);
    }

    @Override
    public void getUserClauseSuccess(UserClauseResult result, int type) {
        if(result.getResult() != null){
            if(type == 1){
                userClauseXieyi = result.getResult();
            }else if(type == 2){
                userClause2TiaoKuan = result.getResult();
            }else if(type == 3){
                userClauseSecret = result.getResult();
            }
        }
    }

    @Override
    public void getUserClauseFailed(String code, String msg) {
        // The failure callback carries no type, so it only shows the message. The clause stays
        // null and is requested again on the next link tap.
        ToastUtil.show("" + msg);
    }

    /**
     * An inner class, so its callbacks can reach btnGetSmsRegister. While it runs it greys out the
     * button and blocks clicks; onFinish restores both.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSmsRegister.setTextColor(getResources().getColor(R.color.colorGray99));
            // Whole seconds left, rounded down: 59400 ms shows as 已发送(59s).
            btnGetSmsRegister.setText("已发送(" + (millisUntilFinished / 1000) + "s)");
            btnGetSmsRegister.setClickable(false);
        }

        @Override
        public void onFinish() {
            btnGetSmsRegister.setTextColor(getResources().getColor(R.color.colorGray33));
            btnGetSmsRegister.setText(getString(R.string.text_get_sms_code));
            btnGetSmsRegister.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        if(timeCount != null){
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Accepting records LOCAL_NO_FIRST_USE so the dialog is not shown again; declining closes this
     * activity.
     */
    private void showUserAgreeDialog(){
        DialogUserAgree.Builder builder = new DialogUserAgree.Builder();
        builder.setContentMessage(getStringBulider());
        builder.setDialogButtonClickListener(new DialogUserAgree.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                Hawk.put("LOCAL_NO_FIRST_USE", true);
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {
                LoginActivity.this.finish();
            }
        });
        DialogUserAgree dialogUserAgree = builder.build();
        dialogUserAgree.show(getSupportFragmentManager(), "user_dialog");
    }

    private SpannableStringBuilder getStringBulider(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets below index this string. 《用户协议》 occupies indexes 22 to 27, so the
        // end-exclusive range 22 to 28 covers it, and 《隐私政策》 occupies 29 to 34, covered by 29 to
        // 35. Editing any text before index 35 shifts both links.
        String str = "❴注意❵您点击同意即表示您已阅读并同意我们的《用户协议》、《隐私政策》。我们将尽全力保护您的个人信息及合法权益,再次感谢您的信任!";
        builder.append(str);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // Until type 2 has arrived, a tap only re-requests it and opens nothing.
                if(userClause2TiaoKuan == null){
                    getUserClauseWorker.getUserClause(2);
                }else{
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("INTENT_HTML_CONTENT_KEY", userClause2TiaoKuan.getContent());
                    bundle1.putString("INTENT_TITLE", "用户协议");
                    gotoActivityNotClose(LocalWebViewActivity.class, bundle1);
                }
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Until type 3 has arrived, a tap only re-requests it and opens nothing.
                if(userClauseSecret == null){
                    getUserClauseWorker.getUserClause(3);
                }else{
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("INTENT_HTML_CONTENT_KEY", userClauseSecret.getContent());
                    bundle1.putString("INTENT_TITLE", "隐私政策");
                    gotoActivityNotClose(LocalWebViewActivity.class, bundle1);
                }
            }
        };

        //设置开始结束位置以及样式
        builder.setSpan(clickableSpan, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2,29,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F25E4C"));
        // A span object can be attached to only one range, so each link needs its own color span.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#F25E4C"));
        builder.setSpan(foregroundColorSpan, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan1,29,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
