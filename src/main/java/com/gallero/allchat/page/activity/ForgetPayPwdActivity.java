/*
 * Lets a user with a bound phone reset the payment password in two stages. Get-SMS asks
 * SendCaptchaWorker to text a code to the stored phone, and a successful send starts a countdown
 * that locks that button. Next step opens ResetPayPwdActivity for a result. When it returns OK,
 * the returned password and the typed code go to ResetPayPwdWorker, whose success callback closes
 * this screen after a delay. Both workers report through the IView callbacks, and userBean, loaded
 * from Hawk, supplies the phone for both requests.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.common.SendCaptchaV2P;
import com.gallero.allchat.function.common.SendCaptchaWorker;
import com.gallero.allchat.function.user.ResetPayPwdV2P;
import com.gallero.allchat.function.user.ResetPayPwdWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.TextFormatUtils;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class ForgetPayPwdActivity extends BaseActivity implements SendCaptchaV2P.IView, ResetPayPwdV2P.IView {

    /**
     * Request code that links the result from ResetPayPwdActivity to the reset call in
     * onActivityResult.
     */
    private static final int REQUEST_INPUT_PWD = 100;

    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.tv_tip) TextView tvTip;
    @InjectView(R.id.et_captcha) EditText etCaptcha;
    @InjectView(R.id.btn_get_sms) Button btnGetSms;
    @InjectView(R.id.btn_next_step) Button btnNextStep;
    private SendCaptchaWorker sendCaptchaWorker;
    private ResetPayPwdWorker resetPayPwdWorker;
    /**
     * User read from Hawk in initData. Its phone is the only number this screen uses; there is no
     * phone input.
     */
    private UserBean userBean;
    private TimeCount timeCount;
    /**
     * Runs the delayed finish after a successful reset. onDestroy removes the pending runnable
     * from it.
     */
    private Handler handler;

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_pay_pwd;
    }

    @OnClick({
            R.id.btn_back,
            R.id.btn_get_sms,
            R.id.btn_next_step,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_get_sms:
                // With no bound phone nothing is sent, and a toast says no phone is bound.
                if (!TextUtils.isEmpty(userBean.getPhone())) {
                    LoadingUtil.showTipText(getString(R.string.text_loading_data));
                    // The loading tip stays up until sendCaptchaSuccess, sendCaptchaFailed or
                    // tokenExpire hides it.
                    sendCaptchaWorker.sendCaptcha(userBean.getPhone(), 2);
                } else {
                    ToastUtil.show("未绑定手机");
                }
                break;

            case R.id.btn_next_step:
                // Without a bound phone, next step does nothing and shows no message.
                if (TextUtils.isEmpty(userBean.getPhone())) {
                    return;
                }

                // Only the presence of a code is checked here. The code itself reaches the server
                // later, together with the new password, in onActivityResult.
                if (TextUtils.isEmpty(etCaptcha.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }

                // No extras are passed. The phone and code stay in this activity and are joined
                // with the password that comes back.
                gotoActivityForResult(REQUEST_INPUT_PWD, ResetPayPwdActivity.class, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled password entry sends no request and leaves the typed code in place for
        // another try.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_INPUT_PWD:
                LoadingUtilSimple.show();
                // The code is read from etCaptcha at this point, not saved at next step. The
                // LoadingUtilSimple shown above is hidden in resetPayPwdFailed.
                resetPayPwdWorker.resetPayPwd(userBean.getPhone(), data.getStringExtra("INTENT_PWD_KEY"), etCaptcha.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(sendCaptchaWorker = new SendCaptchaWorker());
        addPresenter(resetPayPwdWorker = new ResetPayPwdWorker());
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        handler = new Handler();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("忘记支付密码");
        // The tip with the formatted phone is set only when a phone exists; otherwise the layout's
        // own tip text stays.
        if (!TextUtils.isEmpty(userBean.getPhone())) {
            tvTip.setText("忘记支付密码重新修改需要该用户的手机验证码确认,验证码将要发送到手机" + TextFormatUtils.formatPhone(userBean.getPhone()) + ",请按照提示操作");
        }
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

        // Each successful send builds a new timer. onTick shows the remaining seconds and keeps
        // the button unclickable until onFinish restores it.
        timeCount = new TimeCount(AppConstant.DEFAULT_MILLIS_IN_FUTURE, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    @Override
    public void sendCaptchaFailed(String resultCode, String resultMsg) {
        LoadingUtil.hidden();
        ToastUtil.show("" + resultMsg);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void resetPayPwdSuccess(DefaultResult result) {
        ToastUtil.show("重置支付密码成功");
        // The screen stays open for AppConstant.DELAY_MIDDLE after the toast before the runnable
        // finishes it.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
        // Both buttons are locked during that delay, so no new send or next step can start.
        btnGetSms.setClickable(false);
        btnNextStep.setClickable(false);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void resetPayPwdFailed(String resultCode, String resultMsg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + resultMsg);
    }

    @Override
    public void tokenExpire() {
        LoadingUtil.hidden();
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending finish keeps the runnable from running after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Cancelling stops onTick and onFinish from changing btnGetSms once the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Countdown shown on btnGetSms after a code is sent. It is gray and unclickable while running,
     * then blue and clickable again when done.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSms.setTextColor(getResources().getColor(R.color.colorGray99));
            btnGetSms.setBackground(getResources().getDrawable(R.drawable.shape_border_gray_corners));
            // Integer division truncates, so 59,500 ms left shows as 59s.
            btnGetSms.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            // Set again on every tick, not only the first.
            btnGetSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            btnGetSms.setTextColor(getResources().getColor(R.color.app_main_light));
            btnGetSms.setBackground(getResources().getDrawable(R.drawable.shape_border_blue_corners));
            btnGetSms.setText(getString(R.string.text_get_sms_code));
            btnGetSms.setClickable(true);
        }
    }
}
