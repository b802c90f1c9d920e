/*
 * Collects a numeric payment password through InputPwdView and submits it with UpdatePayPwdWorker
 * once the input is complete. initComponent focuses the field and opens the keyboard. The
 * completion listener closes the keyboard and sends the trimmed text. On success a toast shows and
 * a delayed runnable sets RESULT_OK and finishes. onDestroy cancels that runnable if the screen
 * closes first.
 */
package com.gallero.allchat.page.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class SetPayPwdActivity extends BaseActivity implements UpdatePayPwdV2P.IView{

    @InjectView(R.id.input_pwd_view)
    InputPwdView inputPwdView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private UpdatePayPwdWorker updatePayPwdWorker;

    /**
     * Created in initData. It delays finishing after success and cancels that delay in onDestroy.
     */
    private Handler handler;

    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        updatePayPwdWorker = new UpdatePayPwdWorker();
        addPresenter(updatePayPwdWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        inputPwdView.setInputNumberPwdType();
        tvTitle.setText("设置支付密码");
        // The edit text is made focusable and given focus before openKeyboard is called, so typed
        // digits land in it.
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        inputPwdView.setInputNumberPwdType();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {

            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                KeyboardUtil.closeKeybord(SetPayPwdActivity.this);
                // trim strips leading and trailing whitespace from the entered value before it is
                // sent.
                updatePayPwdWorker.setPayPwd(inputPwdView.getEditContent().trim());
            }
        });
    }

    @Override
    public void updatePayPwdSuccess(DefaultResult result) {
        ToastUtil.show("设置支付密码成功");
        // Finishing waits AppConstant.DELAY_MIDDLE instead of happening here, so the toast appears
        // while this screen is still open.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void updatePayPwdFailed(String code, String msg) {
        // Falls back to a fixed failure message when the server message is null or empty.
        ToastUtil.show(TextUtils.isEmpty(msg) ? "设置支付密码失败" : msg);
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

    /**
     * Held in a field so the same instance can be handed to removeCallbacks in onDestroy.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending finish so it cannot run after teardown. handler is null only if
        // initData never ran.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
