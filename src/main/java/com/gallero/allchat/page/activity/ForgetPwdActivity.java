/*
 * Starts login-password recovery: the user types a phone number, requests an SMS code for it, then
 * types the code. SendCaptchaWorker sends the code and reports through sendCaptchaSuccess or
 * sendCaptchaFailed. A success starts a countdown that keeps the SMS button locked. The action
 * button passes the phone and code, checked only for being non-empty, to ResetPwdActivity; this
 * screen sends no reset request itself.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.common.SendCaptchaV2P;
import com.gallero.allchat.function.common.SendCaptchaWorker;
import com.gallero.allchat.page.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity implements SendCaptchaV2P.IView {

    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.btn_get_sms) Button btnGetSms;
    @InjectView(R.id.et_phone) EditText etPhone;
    @InjectView(R.id.et_captcha) EditText etCaptcha;

    private SendCaptchaWorker sendCaptchaWorker;
    private TimeCount timeCount;

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick({
            R.id.btn_back,
            R.id.btn_get_sms,
            R.id.btn_action,
    })
    public void onViewClick(View view) {
        // Both fields are read and trimmed on every click, back included, so a phone of only
        // spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_get_sms:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(R.string.text_tip_phone_can_not_empty);
                    return;
                }

                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                // The loading tip shown above is hidden by either captcha callback.
                sendCaptchaWorker.sendCaptcha(phone, 2);
                break;

            // The phone is checked first, so with both fields empty only the phone toast appears.
            case R.id.btn_action:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(R.string.text_tip_phone_can_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.show(R.string.text_tip_captcha_can_not_empty);
                    return;
                }

                // The code is not verified here; it goes with the phone to ResetPwdActivity under
                // these two keys.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_PHONE_KEY", phone);
                bundle.putString("INTENT_CAPTCHA_KEY", captcha);

                gotoActivity(ResetPwdActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(sendCaptchaWorker = new SendCaptchaWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("找回密码");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /*==验证码事件==*/

    @Override
    public void sendCaptchaSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("发送验证码成功");

        // Each successful send builds a new timer from the AppConstant duration and tick interval.
        timeCount = new TimeCount(AppConstant.DEFAULT_MILLIS_IN_FUTURE, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    @Override
    public void sendCaptchaFailed(String resultCode, String resultMsg) {
        LoadingUtil.hidden();
        ToastUtil.show("" + resultMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer change btnGetSms after destroy.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Countdown on btnGetSms. Unlike the pay-password screen, it changes only the text colour and
     * label, not the background.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSms.setTextColor(getResources().getColor(R.color.colorGray99));
            // Integer seconds: 30,999 ms left shows as 30s.
            btnGetSms.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            btnGetSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            btnGetSms.setTextColor(getResources().getColor(R.color.colorGray33));
            btnGetSms.setText(getString(R.string.text_get_sms_code));
            btnGetSms.setClickable(true);
        }
    }

}
