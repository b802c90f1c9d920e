/*
 * Verifies the user's stored gesture lock, then either lets the user draw a new one or switches
 * the lock off, depending on the check-type extra. initData reads the cached user, the persisted
 * error count, the stored lock and the mode, and initComponent wires the pattern listener and
 * shows the remaining-tries hint. The listener compares the drawn cell indexes with the stored
 * lock and counts failures per user. After a match, checkGestureSuccess either flips isSetLockPwd
 * so later draws run a choose-and-confirm flow ending in updateLockWorker, or calls
 * closeLockWorker. The worker callbacks update the cached user, post an UpdateLockEvent and return
 * the new lock to the caller.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.gallero.allchat.event.UpdateLockEvent;
import com.gallero.allchat.function.auth.LogoutV2P;
import com.gallero.allchat.function.auth.LogoutWorker;
import com.gallero.allchat.function.user.CloseLockV2P;
import com.gallero.allchat.function.user.CloseLockWorker;
import com.gallero.allchat.function.user.UpdateLockV2P;
import com.gallero.allchat.function.user.UpdateLockWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.DialogWithTip;
import com.gallero.allchat.page.dialog.DialogWithTipOneBtn;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.star.lockpattern.widget.LockPatternView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateGesturePwdActivity extends BaseActivity implements LogoutV2P.IView,
        UpdateLockV2P.IView, CloseLockV2P.IView {

    /**
     * Ties the forget-screen launches in onViewClick and showGestureErrorDialog to the branch that
     * handles them in onActivityResult.
     */
    private static final int REQUEST_FORGET_GESTURE_PWD = 100;
    /**
     * 检查手势 修改手势
     */
    public static final int CHECK_GESTURE_FOR_UPDATE = 1;
    /**
     * 检查手势 关闭手势
     */
    public static final int CHECK_GESTURE_FOR_CLEAR = 2;
    /**
     * Serves as both the delay before an error pattern is cleared and the delay between a
     * successful update and closing the screen.
     */
    private static final long DELAYTIME = 600;//机制：600毫秒后清空 边框和线条

    /**
     * Stays 0 when the extra is missing. In that case neither title branch runs and
     * checkGestureSuccess does nothing after a correct draw.
     */
    private int mCheckGestureType;
    /**
     * Holds the lock as the drawn cells' indexes joined into one string, compared as a string
     * against each verification draw.
     */
    private String lock;//密码锁
    private UserBean userBean;
    /**
     * Loaded and saved per user id through LocalSettingUtil, so the count survives restarts. At 5
     * or more, verification is refused.
     */
    private int errorNum = 0;//记录密码锁错误次数
    private LogoutWorker logoutWorker;
    private UpdateLockWorker updateLockWorker;
    private CloseLockWorker closeLockWorker;
    /**
     * Filled by updateLockSuccess and reset to an empty string by closeLockSuccess. The runnable
     * sends it back under INTENT_LOCK_PWD.
     */
    private String newLock = "";//重设手势密码返回的新的密码锁
    private Handler handler;

    /**
     * Hint text and colour for the verification step. updateStatus also maps each value to a
     * display mode of the pattern view.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.colorGray66),     // 默认状态 验证手势
        ERROR(R.string.gesture_error, R.color.colorTipRed),         // 错误状态
        CORRECT(R.string.gesture_correct, R.color.colorGray66);    // 正确状态 验证手势

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    /**
     * Hint text for the new-pattern step, written to tvTip2 by updateStatusSet. All five values
     * share the same colour.
     */
    private enum StatusSet {
        DEFAULT(R.string.create_gesture_default, R.color.colorGray66),
        CORRECT(R.string.create_gesture_correct, R.color.colorGray66),
        LESSERROR(R.string.create_gesture_less_error, R.color.colorGray66),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.colorGray66),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.colorGray66);

        private StatusSet(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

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

    /**
     * Closes this screen when a CheckGestureSuccessEvent is posted. It receives events only after
     * registerEventBus in initComponent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLockEvent(CheckGestureSuccessEvent event) {
        finish();
    }

    /**
     * Posted by updateLockSuccess to run after DELAYTIME. onDestroy removes it so it cannot fire
     * on a destroyed activity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("INTENT_LOCK_PWD", newLock);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the forget screen leaves this screen as
        // it was.
        if (resultCode != RESULT_OK) return;

        // When the forget flow succeeds, the caller receives an empty lock and the user is logged
        // out locally before this screen closes.
        if (requestCode == REQUEST_FORGET_GESTURE_PWD) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_LOCK_PWD", "");
            setResult(RESULT_OK, intent);
            AuthUtil.logout();

            finish();
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_forget_gesture_pwd})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_gesture_pwd://忘记密码锁
                gotoActivityForResult(REQUEST_FORGET_GESTURE_PWD, ForgetGesturePwdActivity.class, null);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_update_gesture_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(logoutWorker = new LogoutWorker());
        addPresenter(updateLockWorker = new UpdateLockWorker());
        addPresenter(closeLockWorker = new CloseLockWorker());
        // The cached user's id is the key for the persisted error count, so it must be loaded
        // before that count is read.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");

        errorNum = LocalSettingUtil.getLocalLockErrorNumber(userBean.getId());

        handler = new Handler();
        // If the lock extra is absent, lock stays null and no drawn string can equal it, so every
        // check fails.
        if (getIntent() != null) {
            lock = getIntent().getStringExtra("INTENT_LOCK_KEY");
            //mCheckGestureType 1--修改密码锁  2--清除密码锁
            mCheckGestureType = getIntent().getIntExtra("INTENT_CHECK_GESTURE_TYPE", 0);
        }
    }

    @Override
    protected void initComponent() {
        registerEventBus();
        super.initComponent();
        lockPatternView.setOnPatternListener(patternListener);

        updateStatus(Status.DEFAULT);
        if (mCheckGestureType == CHECK_GESTURE_FOR_UPDATE) {
            tvTitle.setText("修改密码锁");
        } else if (mCheckGestureType == CHECK_GESTURE_FOR_CLEAR) {
            tvTitle.setText("关闭密码锁");
        }

        // For example, a stored count of 3 shows 5 − 3 = 2 tries left. A count of 5 or more shows
        // the forget link at once.
        if (errorNum == 0) {//显示为0时 清空
            tvTip2.setText("");
        } else if (errorNum < 5) {
            int leftError = 5 - errorNum;
            tvTip2.setText("错误密码，还可以输入" + leftError + "次");
        } else if (errorNum >= 5) {
            tvTip2.setText("密码错误");
            tvForgetGesturePwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    /**
     * Sets the tip text and colour, then the pattern display mode. Only CORRECT moves the flow
     * forward, through checkGestureSuccess.
     */
    private void updateStatus(Status status) {
        tvTip.setText(status.strId);
        tvTip.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error pattern clears itself after 600 ms unless onPatternStart cancels the
                // clear first.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                // 恢复成原始状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                checkGestureSuccess();
                break;
        }
    }

    /**
     * Update mode resets the count in memory, since the match already saved 0, and switches the
     * listener into new-pattern mode. Clear mode shows loading and calls closeLock, which reports
     * back through closeLockSuccess or closeLockFailed.
     */
    private void checkGestureSuccess() {
        if (mCheckGestureType == CHECK_GESTURE_FOR_UPDATE) {//修改密码锁 密码锁正确 输入新的密码
            tvTip2.setText("请绘制新的手势密码");
            errorNum = 0;//密码错误次数 恢复成0
            updateStatus(Status.DEFAULT);
            isSetLockPwd = true;
        } else if (mCheckGestureType == CHECK_GESTURE_FOR_CLEAR) {//清除密码锁 密码锁正确 关闭密码锁
            LoadingUtilSimple.show();
            closeLockWorker.closeLock();
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any pending delayed clear so a new stroke is not wiped halfway through.
            lockPatternView.removePostClearPatternRunnable();
            // 输入的时候，不显示手势轨迹
            if (isSetLockPwd) {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            }
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // The first draw of at least 4 cells becomes mChosenPattern, and a shorter draw shows
            // LESSERROR and stays on the first step. Later draws are checked against it with
            // List.equals, element by element. A mismatch keeps mChosenPattern, so the user
            // retries only the confirmation.
            if (isSetLockPwd) {//设置新的 密码锁
                if (mChosenPattern == null && pattern.size() >= 4) {
                    // Copies the cells into a new list so later confirmation draws are checked
                    // against this snapshot.
                    mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                    updateStatusSet(StatusSet.CORRECT, pattern);
                } else if (mChosenPattern == null && pattern.size() < 4) {
                    updateStatusSet(StatusSet.LESSERROR, pattern);
                } else if (mChosenPattern != null) {
                    if (mChosenPattern.equals(pattern)) {
                        updateStatusSet(StatusSet.CONFIRMCORRECT, pattern);
                    } else {
                        updateStatusSet(StatusSet.CONFIRMERROR, pattern);
                    }
                }
            } else {
                // In verification mode, a count of 5 or more rejects every draw without comparing
                // it until the forget flow resets the lock.
                if (pattern != null) {//验证密码
                    if (errorNum >= 5) {
                        tvTip2.setText("密码错误");
                        tvForgetGesturePwd.setVisibility(View.VISIBLE);
                        updateStatus(Status.ERROR);
                        return;
                    }
                    // The cells' indexes are concatenated in drawing order. For example, cells 0,
                    // 4 and 8 give "048".
                    String checkLock = "";
                    for (LockPatternView.Cell cell : pattern) {
                        checkLock += cell.getIndex();
                    }
                    // The reset count is saved before updateStatus(CORRECT), so a later reopen
                    // starts with no failures.
                    if (checkLock.equals(lock)) {
                        errorNum = 0;
                        LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), errorNum);
                        updateStatus(Status.CORRECT);
                    } else {
                        // Each failure is saved at once. For example, a stored count of 2 becomes
                        // 3, showing 5 − 3 = 2 tries left. A count of 4 becomes 5, which triggers
                        // the wipe below.
                        errorNum = errorNum + 1;
                        LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), errorNum);
                        if (errorNum < 5) {
                            int leftError = 5 - errorNum;
                            tvTip2.setText("错误密码，还可以输入" + leftError + "次");
                        } else if (errorNum == 5) {
                            tvTip2.setText("密码连续输入错误5次");

                            // Runs only on the failure that takes the count from 4 to 5, because
                            // counts of 5 or more return at the earlier check. It also clears the
                            // saved password and account from Hawk.
                            clearAllConversations();
                            Hawk.put("LOCAL_USER_PWD_KEY", null);
                            Hawk.put("LOCAL_USER_ACCOUNT_KEY", null);
                            tvForgetGesturePwd.setVisibility(View.VISIBLE);
                        } else if (errorNum > 5) {
                            tvTip2.setText("密码错误");
                        }
                        updateStatus(Status.ERROR);
                    }
                }
            }
        }
    };
    /**
     * isSetLockPwd is set only by checkGestureSuccess. mChosenPattern stays null until the first
     * valid draw in new-pattern mode and is not reset afterwards.
     */
    private boolean isSetLockPwd = false;
    private List<LockPatternView.Cell> mChosenPattern = null;

    /**
     * Writes the step's hint to tvTip2 and sets the display mode. Only CONFIRMCORRECT triggers a
     * save.
     */
    private void updateStatusSet(StatusSet set, List<LockPatternView.Cell> pattern) {
        tvTip2.setTextColor(getResources().getColor(set.colorId));
        tvTip2.setText(set.strId);

        switch (set) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // The save is asynchronous. Its outcome arrives later in updateLockSuccess or
                // updateLocKFailed.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
        }
    }

    /**
     * Encodes the pattern the same way as the verification step, so the saved lock compares equal
     * on later checks. The local lock hides the field of the same name.
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        String lock = "";
        for (LockPatternView.Cell cell : pattern) {
            lock += cell.getIndex();
        }
        //保存
        LoadingUtilSimple.show();
        updateLockWorker.updateLock(lock);
    }

    @Override
    public void logoutSuccess(DefaultResult result) {
        // Logs out locally and closes the screen. On failure, logoutFailed shows the message and
        // still logs out, but leaves the screen open.
        AuthUtil.logout();
        finish();
    }

    @Override
    public void logoutFailed(String code, String msg) {
        ToastUtil.show(msg);
        AuthUtil.logout();
    }

    /**
     * Presenter hooks for the shared loading indicator, which this class also shows and hides
     * directly around its own requests.
     */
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
    public void updateLockSuccess(DefaultResult result, String newLock) {
        // Stores the new lock for the runnable, writes it into the cached user, and broadcasts it.
        // The screen then closes after DELAYTIME with the lock as its result.
        LoadingUtilSimple.hidden();
        this.newLock = newLock;

        ToastUtil.show("重置密码锁成功");

        userBean.setLock(newLock);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);

        EventBus.getDefault().post(new UpdateLockEvent(newLock));
        //delay 600ms 返回上一个界面
        handler.postDelayed(runnable, DELAYTIME);
    }

    @Override
    public void updateLocKFailed(String code, String msg) {
        // mChosenPattern stays set, so the next draw is still treated as a confirmation of the
        // chosen pattern.
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    @Override
    public void closeLockSuccess(DefaultResult result) {
        // Clears the cached lock and the persisted error count, then sets an OK result with an
        // empty lock. The screen stays open until the dialog's positive button is tapped.
        LoadingUtilSimple.hidden();
        userBean.setLock(null);
        LocalSettingUtil.setLocalLockErrorNumber(userBean.getId(), 0);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);

        EventBus.getDefault().post(new UpdateLockEvent(null));
        Intent intent = new Intent();
        newLock = "";
        intent.putExtra("INTENT_LOCK_PWD", newLock);
        setResult(RESULT_OK, intent);
        showClearLockPwdSuccess();
    }

    @Override
    public void closeLockFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * 忘记密码
     */
    private void showForgetPwdDialog() {
        // The positive button clears the saved password and then requests logout. The outcome
        // arrives in logoutSuccess or logoutFailed.
        DialogWithTip.Builder builder = new DialogWithTip.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("忘记密码锁需要重新登录");
        builder.setButtonText(R.string.common_login_again, R.string.common_cancel);

        builder.setDialogButtonClickListener(new DialogWithTip.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                //清除本地保存的密码key
                Hawk.put("LOCAL_USER_PWD_KEY", null);
                //请求退出
                logoutWorker.logout();
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {

            }
        });
        DialogWithTip dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Its only button opens the forget screen with the same request code, so the result goes
     * through onActivityResult.
     */
    private void showGestureErrorDialog() {
        DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("密码输入错误5次，需要清除密码锁");

        builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                gotoActivityForResult(REQUEST_FORGET_GESTURE_PWD, ForgetGesturePwdActivity.class, null);
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {

            }
        });
        DialogWithTipOneBtn dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Shown after the lock is closed. Only the positive button finishes the screen, which returns
     * the result already set by closeLockSuccess.
     */
    private void showClearLockPwdSuccess() {
        DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
        builder.setTipMessage("提示");
        builder.setContentMessage("密码锁已关闭");

        builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                finish();
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {

            }
        });
        DialogWithTipOneBtn dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    private void clearAllConversations() {
        // Only private and group conversations are cleared. A failure is reported with a toast.
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                ToastUtil.show("已删除所有记录");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("删除记录失败：" + errorCode);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时移除尚未执行的延时回调
        if (handler != null) handler.removeCallbacks(runnable);
    }
}
