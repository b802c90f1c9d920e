/*
 * Changes the payment password: the user types the old password, a new one and a confirmation, and
 * the click handler checks them in order before passing the old and new values to an
 * UpdatePayPwdWorker. The worker reports through the IView callbacks, and on success the confirm
 * button is disabled and the activity closes after a delay posted on its handler.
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
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.UpdatePayPwdV2P;
import com.gallero.allchat.function.user.UpdatePayPwdWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * 修改支付密码
 */
public class UpdatePayPwdActivity extends BaseActivity implements UpdatePayPwdV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_old_pwd)
    EditText etOldPwd;
    @InjectView(R.id.et_new_pwd)
    EditText etNewPwd;
    @InjectView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    private Handler handler;
    /**
     * Only finishes the screen; no result is set for the caller.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            UpdatePayPwdActivity.this.finish();
        }
    };
    private UpdatePayPwdWorker updatePayPwdWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        addPresenter(updatePayPwdWorker = new UpdatePayPwdWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改支付密码");
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // These values are taken untrimmed, so spaces count toward the length and must
                // match exactly.
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String confirmPwd = etConfirmPwd.getText().toString();

                // The checks run in order and stop at the first failure with a toast, so only one
                // message shows per tap.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.show("旧密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.show("新密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtil.show("请输入确认密码");
                    return;
                }

                // Every field must be exactly 6 characters long; for example, a 6-character old
                // password with a 5-character new one is rejected here, before the match check.
                if (!(oldPwd.length() == 6 && newPwd.length() == 6 && confirmPwd.length() == 6)) {
                    ToastUtil.show("密码长度必须为6");
                    return;
                }

                // This runs only after the length check, so a mismatch is reported only when all
                // three fields have 6 characters.
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.show("新密码和确认密码不一致");
                    return;
                }

                // The argument order is the new password first, then the old one.
                updatePayPwdWorker.updatePayPwd(newPwd, oldPwd);
                break;
        }
    }

    @Override
    public void updatePayPwdSuccess(DefaultResult result) {
        ToastUtil.show("修改支付密码成功");
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
        // The button stops responding to taps, so no second change is sent while the delayed close
        // waits.
        btnConfirm.setClickable(false);
    }

    @Override
    public void updatePayPwdFailed(String code, String message) {
        // Prefixing an empty string turns a null message into the text null.
        ToastUtil.show("" + message);
    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }
}
