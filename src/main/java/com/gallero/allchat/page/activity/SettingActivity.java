/*
 * Settings screen. Tapping a row opens the matching chat, message, security, help, feedback or
 * about screen on top of this one, the back button closes it, and the logout button asks for
 * confirmation first. Confirming calls logout on the LogoutWorker that initData registered as a
 * presenter. The outcome comes back through the LogoutV2P.IView methods below: loading show and
 * hide, success clearing local auth state and closing, failure showing a toast, and token expiry
 * handed to AuthUtil. initData must have run before the dialog can be confirmed.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.function.auth.LogoutV2P;
import com.gallero.allchat.function.auth.LogoutWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * @describe: 设置界面
 */
public class SettingActivity extends BaseActivity implements LogoutV2P.IView{
    @InjectView(R.id.tv_title)
    TextView tvTitle;//标题

    /**
     * Registered through addPresenter so the base activity manages it with the screen; kept in a
     * field because the dialog's positive-button listener needs it later.
     */
    private LogoutWorker logoutWorker;//退出功能work

    @Override
    protected void initData() {
        super.initData();
        logoutWorker = new LogoutWorker();
        addPresenter(logoutWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("设置");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.rl_setting_chat, R.id.rl_setting_message, R.id.rl_setting_security,
            R.id.rl_setting_auxiliary, R.id.rl_setting_help, R.id.rl_setting_feedback, R.id.rl_setting_about,
            R.id.btn_logout})
    public void onViewClick(View view) {
        // Ids are matched against the ids bound in the @OnClick list; an id with no case, or with
        // an empty case, leaves the screen unchanged.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_setting_chat://聊天设置
                gotoActivityNotClose(ChatSettingActivity.class, null);
                break;
            case R.id.rl_setting_message://消息设置
                gotoActivityNotClose(MessageSettingActivity.class, null);
                break;
            case R.id.rl_setting_security://安全管理
                gotoActivityNotClose(SecuritySettingActivity.class, null);
                break;
            case R.id.rl_setting_auxiliary://辅助功能
                break;
            case R.id.rl_setting_help://帮助说明
                gotoActivityNotClose(HelpActivity.class, null);
                break;
            case R.id.rl_setting_feedback://意见反馈
                gotoActivityNotClose(FeedbackActivity.class, null);
                break;
            case R.id.rl_setting_about://关于我们
                gotoActivityNotClose(AboutActivity.class, null);
                break;
            case R.id.btn_logout://退出登录
                showExitDialog();
                break;
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认退出登陆？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }

            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                // Only the positive button acts; the result arrives later through logoutSuccess or
                // logoutFailed rather than from this call.
                logoutWorker.logout();
            }
        });
        CommonDialog commonDialog = builder.build();
        // The tag identifies this dialog inside the fragment manager.
        commonDialog.show(getSupportFragmentManager(), "logout_dialog");
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void logoutSuccess(DefaultResult defaultResult) {
        // Local auth state is cleared before the screen closes.
        AuthUtil.logout();
        finish();
    }

    @Override
    public void logoutFailed(String errorCode, String errorMessage) {
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastUtil.show(errorMessage + "");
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
}
