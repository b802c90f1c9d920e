/*
 * Clears the user's gesture lock after confirming a code sent by SMS to the bound phone. initData
 * reads the stored user from Hawk. The get-SMS button asks sendCaptchaWorker to send a code and,
 * on success, starts TimeCount, which keeps the button disabled behind a seconds countdown.
 * Next-step sends the entered code and the phone to cleanLockWorker. On success the lock is
 * removed from the stored user, an UpdateLockEvent is posted, and the screen returns RESULT_OK
 * after a delay. onDestroy cancels both the pending finish and the timer.
 */
package com.gallero.allchat.page.activity;

import android.os.CountDownTimer;
import android.os.Handler;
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
import com.gallero.allchat.event.UpdateLockEvent;
import com.gallero.allchat.function.common.SendCaptchaV2P;
import com.gallero.allchat.function.common.SendCaptchaWorker;
import com.gallero.allchat.function.user.CleanLockV2P;
import com.gallero.allchat.function.user.CleanLockWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.TextFormatUtils;
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码锁
 */
public class ForgetGesturePwdActivity extends BaseActivity implements SendCaptchaV2P.IView, CleanLockV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.et_captcha)
    EditText etCaptcha;
    @InjectView(R.id.btn_get_sms)
    Button btnGetSms;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Read from Hawk once in initData. Every click handler and callback here dereferences it
     * without a null check.
     */
    private UserBean userBean;
    private Handler handler;

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_gesture_pwd;
    }

    @OnClick({R.id.btn_back, R.id.btn_get_sms, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_get_sms:
                // Without a bound phone no code can be sent, so the user is told so. Next-step
                // below simply returns in the same case.
                if (!TextUtils.isEmpty(userBean.getPhone())) {
                    LoadingUtil.showTipText(getString(R.string.text_loading_data));
                    sendCaptchaWorker.sendCaptcha(userBean.getPhone(),4);
                } else {
                    ToastUtil.show("未绑定手机");
                }
                break;

            case R.id.btn_next_step:
                if (TextUtils.isEmpty(userBean.getPhone())) {
                    return;
                }
                // The code is trimmed, so input made only of spaces counts as empty.
                String code = etCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                LoadingUtilSimple.show();
                cleanLockWorker.cleanLock(code, userBean.getPhone());
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        sendCaptchaWorker = new SendCaptchaWorker();
        addPresenter(sendCaptchaWorker);
        cleanLockWorker = new CleanLockWorker();
        addPresenter(cleanLockWorker);
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        handler = new Handler();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("忘记密码锁");
        if (!TextUtils.isEmpty(userBean.getPhone())) {
            tvTip.setText("忘记密码锁需要该用户的手机验证码确认,验证码将要发送到手机" + TextFormatUtils.formatPhone(userBean.getPhone()) + ",请按照提示操作");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private SendCaptchaWorker sendCaptchaWorker;

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void sendCaptchaSuccess(DefaultResult response) {
        LoadingUtil.hidden();
        ToastUtil.show("发送验证码成功");
        // A new timer is made for each successful send. While it runs the button is not clickable,
        // so another send cannot start until onFinish.
        timeCount  = new TimeCount(AppConstant.DEFAULT_MILLIS_IN_FUTURE, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    @Override
    public void sendCaptchaFailed(String errorCode, String message) {
        LoadingUtil.hidden();
        ToastUtil.show("" + message);
    }

    private CleanLockWorker cleanLockWorker;

    @Override
    public void cleanLockSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("清除密码锁成功");
        // 重置报错次数
        LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), 0);
        userBean.setLock(null);
        EventBus.getDefault().post(new UpdateLockEvent(null));
        // 更新用户
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        Hawk.put("LOCAL_USER_PWD_KEY", null);
        Hawk.put("LOCAL_USER_ACCOUNT_KEY", null);
        // setResult(RESULT_OK) happens only inside runnable, so leaving before the delay ends
        // returns without that result.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void tokenExpire() {
        LoadingUtil.hidden();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK, null);
            finish();
        }
    };

    @Override
    public void cleanLockFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        // Cancelling the timer stops ticks from touching btnGetSms after the activity is
        // destroyed.
        if (timeCount!=null){
            timeCount.cancel();
            timeCount=null;
        }
    }

    /**
     * It is a non-static inner class so that its callbacks can reach btnGetSms and the activity's
     * resources.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSms.setTextColor(getResources().getColor(R.color.colorGray99));
            btnGetSms.setBackground(getResources().getDrawable(R.drawable.shape_border_gray_corners));
            // Integer division shows whole seconds left; for example, 59400 ms remaining displays
            // 59.
            btnGetSms.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            btnGetSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the button's normal colour, background and text, and makes it clickable
            // again for a new send.
            btnGetSms.setTextColor(getResources().getColor(R.color.app_main_light));
            btnGetSms.setBackground(getResources().getDrawable(R.drawable.shape_border_blue_corners));
            btnGetSms.setText(getString(R.string.text_get_sms_code));
            btnGetSms.setClickable(true);
        }
    }

    private TimeCount timeCount;

}
