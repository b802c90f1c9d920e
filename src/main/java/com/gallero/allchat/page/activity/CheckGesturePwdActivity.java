/*
 * Guards the app behind a drawn unlock pattern. The expected pattern comes from an intent extra,
 * the user comes from Hawk, and a per-user failure count is kept through LocalSettingUtil so it
 * survives restarts. Each finished drawing is turned into a string of cell indices and compared
 * with the expected one. A match posts CheckGestureSuccessEvent and closes the screen. A miss
 * raises the count, and the fifth miss wipes chat conversations, stored credentials and bill
 * records. Logout from the back dialog or an accepted forget-password result goes through
 * LogoutWorker or AuthUtil and then finishes.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.event.CheckGestureSuccessEvent;
import com.gallero.allchat.event.CleanBillAndRedRecordEvent;
import com.gallero.allchat.function.auth.LogoutV2P;
import com.gallero.allchat.function.auth.LogoutWorker;
import com.gallero.allchat.function.bill.ClearBillsV2P;
import com.gallero.allchat.function.bill.ClearBillsWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.page.dialog.DialogWithTip;
import com.gallero.allchat.page.dialog.DialogWithTipOneBtn;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.star.lockpattern.widget.LockPatternView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for both LogoutWorker and ClearBillsWorker, which report back through the
 * success, failure, loading and token callbacks below.
 */
public class CheckGesturePwdActivity extends BaseActivity implements LogoutV2P.IView, ClearBillsV2P.IView {
    /**
     * 错误图案清除前的延迟时间（毫秒）
     */
    private static final long DELAYTIME = 600l;

    /**
     * Request code that ties the forget-password screen's result back to onActivityResult.
     */
    private static final int REQUEST_FORGET_GESTURE_PWD = 100;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_tip2)
    TextView tvTip2;
    @InjectView(R.id.tv_forget_gesture_pwd)
    TextView tvForgetGesturePwd;
    private UserBean userBean;
    /**
     * 默认错误5次后清除本地用用信息
     */
    private int errorNum;

    /**
     * Expected pattern as a string of cell indices, compared verbatim with the drawn one. It stays
     * null if the intent lacks the extra, and then no drawing can match.
     */
    private String lock;

    /**
     * Pairs each screen state with the tip text and color resource that updateStatus shows in
     * tvTip.
     */
    private enum Status {
        //默认的状态
        DEFAULT(R.string.gesture_default, R.color.colorGray66),

        //密码输入错误
        ERROR(R.string.gesture_error, R.color.colorTipRed),

        //密码输入正确
        CORRECT(R.string.gesture_correct, R.color.colorGray66);

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    @Override
    public void clearBillsSuccess(DefaultResult result) {
        // Posts the clean event with type TYPE_CLEAN_BILL so subscribers can drop their bill
        // records once the clear succeeds.
        EventBus.getDefault().post(new CleanBillAndRedRecordEvent("TYPE_CLEAN_BILL"));
    }

    @Override
    public void clearBillsFailed(String code, String msg) {

    }

    @OnClick({R.id.tv_forget_gesture_pwd})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_gesture_pwd:
                gotoActivityForResult(REQUEST_FORGET_GESTURE_PWD, ForgetGesturePwdActivity.class, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the user on this screen. Only RESULT_OK from the
        // forget-password screen logs out locally and closes it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FORGET_GESTURE_PWD) {
            AuthUtil.logout();
            finish();
        }
    }

    private LogoutWorker logoutWorker;
    private ClearBillsWorker clearBillsWorker;

    /**
     * 重绘手势密码监听器
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Starting a new drawing cancels the clear posted after an error, so the 600 ms timer
            // cannot wipe the pattern being drawn now.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                // Joins the cell indices in drawing order, so cells 0, 4, 8 give "048", which is
                // then compared with lock as plain text.
                String s = "";
                for (LockPatternView.Cell p : pattern) {
                    int col = p.getIndex();
                    s += col;
                }

                // Once five failures are recorded, even a matching pattern falls to the else
                // branch. For example, with errorNum 3 a miss makes it 4, saves it and shows 1 try
                // left; the next miss reaches 5 and triggers the wipe.
                if (errorNum < 5 && s.equals(lock)) {
                    // A success resets both the field and the stored count, so the next check
                    // starts with five tries.
                    errorNum = 0;
                    LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), 0);
                    updateStatus(Status.CORRECT);
                } else {
                    errorNum++;
                    // The count is saved before any message is shown, so it persists even if the
                    // app is closed right after a miss.
                    LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), errorNum);
                    if (errorNum < 5) {
                        int num = 5 - errorNum;
                        tvTip2.setText("错误密码，还可以输入" + num + "次");
                    } else if (errorNum == 5) {
                        tvTip2.setText("密码连续输入错误5次");

                        //清除所有融云记录
                        clearAllConversations();

                        //清除本地密码
                        Hawk.put("LOCAL_USER_PWD_KEY", null);
                        Hawk.put("LOCAL_USER_ACCOUNT_KEY", null);
                        // Reveals the forget-password link, the way out besides logging out.
                        tvForgetGesturePwd.setVisibility(View.VISIBLE);

                        //清除红包账单记录
                        clearBillsWorker.clearBills();

                    } else if (errorNum > 5) {
                        tvTip2.setText("密码错误");
                    }
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_check_gesture_pwd;
    }

    @Override
    protected void initData() {
        super.initData();

        // Both workers are kept in fields because the pattern listener and the dialogs later call
        // clearBills and logout on them.
        addPresenter(logoutWorker = new LogoutWorker());
        addPresenter(clearBillsWorker = new ClearBillsWorker());

        if (getIntent() != null) {
            lock = getIntent().getStringExtra("INTENT_LOCK_KEY");
        }
        // A stored user bean is required here, since its id keys the persisted failure count.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        errorNum = LocalSettingUtil.getLocalLockErrorNumber(userBean.getId());
        tvTitle.setText("验证密码锁");
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        //设置密码重绘监听器
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);

        // Restores the tip from the saved count. For example, 2 stored failures show 3 tries left,
        // and 5 or more also reveal the forget-password link.
        if (errorNum == 0) {
            tvTip2.setText("");
        } else if (errorNum < 5) {
            int num = 5 - errorNum;
            tvTip2.setText("错误密码，还可以输入" + num + "次");
        } else if (errorNum >= 5) {
            tvTip2.setText("密码错误");
            tvForgetGesturePwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onBackPressed() {
        showLogoutDialog();
    }

    //更新状态
    private void updateStatus(Status status) {
        tvTip.setText(status.strId);
        tvTip.setTextColor(getResources().getColor(status.colorId));
        // ERROR shows the pattern in error mode and schedules its clear after DELAYTIME. CORRECT
        // resets the display and then finishes through loginGestureSuccess.
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    //手势登录成功
    private void loginGestureSuccess() {
        // Subscribers to CheckGestureSuccessEvent learn that the check passed before this screen
        // closes.
        EventBus.getDefault().post(new CheckGestureSuccessEvent());
        finish();
    }

    @Override
    public void logoutSuccess(DefaultResult result) {
        // Local login state is cleared only after the logout request reports success. A failure
        // just shows its message and keeps the screen open.
        AuthUtil.logout();
        finish();
    }

    @Override
    public void logoutFailed(String code, String msg) {
        ToastUtil.show(msg);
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

    //清除所有融云记录
    private void clearAllConversations() {
        // Clears private and group conversations through RongIM. The callbacks only toast the
        // outcome, and the wipe flow does not wait for them.
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        ToastUtil.show("已删除所有记录");
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                        ToastUtil.show("删除记录失败：" + errorCode);
                                                    }
                                                }, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP);
    }

    //忘记密码对话框
    private void showForgetPwdDialog() {
        DialogWithTip.Builder builder = new DialogWithTip.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("忘记密码需要重新登录");
        builder.setButtonText(R.string.common_login_again, R.string.common_cancel);
        builder.setDialogButtonClickListener(new DialogWithTip.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                //清除本地密码
                Hawk.put("LOCAL_USER_PWD_KEY", null);
                Hawk.put("LOCAL_USER_ACCOUNT_KEY", null);

                //登出
                logoutWorker.logout();
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "");
    }

    //手势密码错误5次对话框
    private void showGestureErrorDialog() {
        DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("密码输入错误5次，需要清除密码锁");
        builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                gotoActivityForResult(REQUEST_FORGET_GESTURE_PWD, ForgetGesturePwdActivity.class, null);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {
            }
        });

        builder.build().show(getSupportFragmentManager(), "");
    }

    //登出对话框
    private void showLogoutDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认退出登陆？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                // Confirming starts the logout request. The screen closes in logoutSuccess, not
                // here.
                logoutWorker.logout();
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "logout_dialog");
    }
}
