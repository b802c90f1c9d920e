package com.gallero.allchat.page.activity;

import android.os.Handler;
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
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.auth.UpdatePwdV2P;
import com.gallero.allchat.function.auth.UpdatePwdWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.ChineseFilter;
import com.gallero.allchat.util.SpaceFilterUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * Screen for changing the password. The user types the old password and the new one twice.
 * checkPwd must accept all three before UpdatePwdWorker.updatePwd is called with the old and new
 * values. The worker is registered as a presenter in initData and reports through the IView
 * callbacks. Success shows a toast and finishes the screen after a delay, which onDestroy cancels.
 */
public class UpdatePwdActivity extends BaseActivity implements UpdatePwdV2P.IView {

    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @InjectView(R.id.et_old_pwd)
    EditText etOldPwd;

    private UpdatePwdWorker updatePwdWorker;

    private Handler handler;

    @Override
    protected int layoutId() {
        return R.layout.activity_change_pwd;
    }

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // Unlike the sign screen, these values are not trimmed, so whitespace counts as
                // typed.
                String oldPwd = etOldPwd.getText().toString();
                String pwd = etPwd.getText().toString();
                if (checkPwd(oldPwd, pwd, etConfirmPwd.getText().toString()))
                    updatePwdWorker.updatePwd(oldPwd,pwd);
                break;
        }
    }



    /**
     * Checks in order and stops at the first failure with a toast. For old "a", new "abc" and
     * confirm "abd", the first two checks pass and the mismatch check fails. The old and new
     * passwords may be equal.
     */
    private boolean checkPwd(String oldPwd, String pwd, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("新密码不能为空");
            return false;
        }
        if (pwd.length() != confirmPwd.length() || !pwd.equals(confirmPwd)) {
            ToastUtil.show("两次密码输入不一致");
            return false;
        }
        return true;
    }


    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        updatePwdWorker = new UpdatePwdWorker();
        addPresenter(updatePwdWorker);
        getIntent();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改密码");
        btnAction.setText(getString(R.string.text_finish));
        // Both new-password fields get the same two filters; the old-password field keeps none, so
        // an existing password is entered as typed.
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
    public void updatePwdSuccess(DefaultResult result, String pwd) {
        ToastUtil.show("修改密码成功");
        // The Runnable is a field so that onDestroy can remove this exact callback.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };


    @Override
    public void updatePwdFailed(String errorCode, String errorMessage) {
        // errorCode is not shown; a null message displays as the text "null".
        ToastUtil.show("" + errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
