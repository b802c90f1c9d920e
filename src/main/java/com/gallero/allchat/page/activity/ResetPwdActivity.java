/*
 * Lets the user set a new password for a phone number and captcha that arrive as intent extras.
 * Pressing the action button compares the two password fields. If they match, the password is
 * handed, with the phone and captcha, to a ResetPwdWorker that is registered as a presenter. The
 * activity implements the ResetPwdV2P view callbacks: it shows and hides a loading indicator,
 * toasts failure messages and closes after a successful reset.
 */
package com.gallero.allchat.page.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.auth.ResetPwdV2P;
import com.gallero.allchat.function.auth.ResetPwdWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.ChineseFilter;
import com.gallero.allchat.util.SpaceFilterUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity implements ResetPwdV2P.IView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.et_pwd)
    EditText etPwd;//密码
    @InjectView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;//再次确认密码

    private String phone;//手机号
    private String captcha;//验证码

    private ResetPwdWorker resetPwdWorker;

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                // If either extra was missing in initData, the click does nothing and shows no
                // toast, because a request would lack its phone or captcha.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha)) {
                    return;
                }
                String pwd = etPwd.getText().toString();
                String confirmPwd = etConfirmPwd.getText().toString();
                if (!checkPwd(pwd, confirmPwd)) {
                    return;
                }
                // Reached only when both fields are non-empty and equal.
                resetPwdWorker.resetPwd(phone, pwd, captcha);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Returns true only when both entries are non-empty and identical. Otherwise it shows exactly
     * one toast, and the empty check wins: "abc" with "" gives the empty-password toast, while
     * "abc" with "abd" gives the mismatch toast.
     */
    private boolean checkPwd(String pwd, String confirmPwd) {
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("密码不能为空");
            return false;
        } else if (pwd.length() != confirmPwd.length() || !pwd.equals(confirmPwd)) {
            ToastUtil.show("两次密码输入不一致");
            return false;
        }
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        resetPwdWorker = new ResetPwdWorker();
        // The worker is created and registered here, before any click can reach resetPwd.
        addPresenter(resetPwdWorker);
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("INTENT_PHONE_KEY");
            captcha = getIntent().getStringExtra("INTENT_CAPTCHA_KEY");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("设置密码");
        btnAction.setText(getString(R.string.text_finish));
        // Both fields get the same filter pair, so the same characters can be typed in the
        // password and its confirmation, and the equality check compares like with like.
        etPwd.setFilters(new InputFilter[]{new SpaceFilterUtil(), new ChineseFilter()});
        etConfirmPwd.setFilters(new InputFilter[]{new SpaceFilterUtil(), new ChineseFilter()});
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void resetPwdSuccess(DefaultResult resultMessage, String token) {
        ToastUtil.show("重置密码成功");
        // The returned token and result are not used here; the screen simply closes.
        finish();
    }

    @Override
    public void resetPwdFailed(String errorCode, String message) {
        ToastUtil.show("" + message);
    }

}
