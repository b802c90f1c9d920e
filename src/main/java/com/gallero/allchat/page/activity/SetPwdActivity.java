/*
 * Completes a registration by taking the phone and captcha from the intent, asking for a password
 * twice, and calling RegisterWorker. A click on the action button shows a loading tip, then checks
 * that both entries are non-empty and equal. It then either calls register or hides the tip again.
 * registerSuccess returns the phone and password to the caller as RESULT_OK extras and finishes.
 * registerFailed hides the tip and shows the server message.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.auth.RegisterV2P;
import com.gallero.allchat.function.auth.RegisterWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.ChineseFilter;
import com.gallero.allchat.util.SpaceFilterUtil;

public class SetPwdActivity extends BaseActivity implements RegisterV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    private RegisterWorker registerWorker;
    /**
     * phone and captcha come only from the intent. Without either, the action button does nothing.
     */
    private String phone;
    private String captcha;

    //记录邀请码, 若存在
    private String inviteCode = "";

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // A missing phone or captcha ends the click silently, before any loading tip
                // appears.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha)) {
                    return;
                }
                String pwd = etPwd.getText().toString();
                String pwdConfirm = etConfirmPwd.getText().toString();
                // The tip is shown before validation, so the failing branch below must hide it
                // again.
                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                if (checkPwd(pwd, pwdConfirm)) {
                    registerWorker.register(phone, pwd, captcha, inviteCode);
                } else {
                    LoadingUtil.hidden();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false with a toast for an empty entry or for a mismatch. For example, "abc1" and
     * "abc2" pass the empty check and have equal length, then fail equals. The length test only
     * decides the result early for entries of different length.
     */
    private boolean checkPwd(String pwd, String pwdConfirm) {
        if (TextUtils.isEmpty(pwd)|| TextUtils.isEmpty(pwdConfirm)) {
            ToastUtil.show("密码不能为空");
            return false;
        }
        if (pwd.length() != pwdConfirm.length() || !pwd.equals(pwdConfirm)) {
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
        registerWorker = new RegisterWorker();
        addPresenter(registerWorker);
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("INTENT_PHONE_KEY");
            captcha = getIntent().getStringExtra("INTENT_CAPTCHA_KEY");
            // getStringExtra returns null when no invite code was passed, which replaces the
            // empty-string default.
            inviteCode = getIntent().getStringExtra("INTENT_INVITE_CODE_KEY");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("设置密码");
        btnAction.setText(getString(R.string.text_finish));
        // Both fields get the same SpaceFilterUtil and ChineseFilter. Android applies these in
        // array order to every edit, so the two entries are filtered alike.
        etPwd.setFilters(new InputFilter[] { new SpaceFilterUtil(), new ChineseFilter()});
        etConfirmPwd.setFilters(new InputFilter[] { new SpaceFilterUtil(), new ChineseFilter()});
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void registerSuccess(DefaultResult result, String phone, String pwd) {
        LoadingUtil.hidden();
        Intent intent = new Intent();
        intent.putExtra("INTENT_PHONE_KEY", phone);
        intent.putExtra("INTENT_PWD_KEY", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void registerFailed(String code, String msg) {
        LoadingUtil.hidden();
        // Logs code and message under TAG_REGISTER before the toast. The "" + prefix turns a null
        // message into the text "null" instead of throwing.
        LogUtil.i("TAG_REGISTER", code +"," +msg);
        ToastUtil.show("" + msg);
    }

    @Override
    public void startLoading() {
        LoadingUtil.showTipText(getString(R.string.text_loading_data));
    }

    @Override
    public void finishLoading() {
        LoadingUtil.hidden();
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }
}
