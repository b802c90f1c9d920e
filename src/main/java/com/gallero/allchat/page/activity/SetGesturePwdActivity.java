/*
 * Has the user draw a gesture lock twice to set it. The first pattern of at least four cells is
 * kept in mChosenPattern. A second drawing equal to it is turned into a string of cell indices and
 * uploaded through UpdateLockWorker. On success the lock is written into the cached user record
 * and posted as an UpdateLockEvent, and after DELAYTIME the activity finishes, returning the lock
 * string under INTENT_LOCK_PWD.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.event.UpdateLockEvent;
import com.gallero.allchat.function.user.UpdateLockV2P;
import com.gallero.allchat.function.user.UpdateLockWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.star.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetGesturePwdActivity extends BaseActivity implements UpdateLockV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @InjectView(R.id.tv_tip)
    TextView tvTip;

    private UpdateLockWorker updateLockWorker;

    /**
     * Null until the first valid pattern is drawn. Once set it is never cleared here, so every
     * later drawing is treated as the confirmation.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    private static final long DELAYTIME = 600L;
    private String lock;
    private Handler handler;
    /**
     * Reads lock, which updateLockSuccess sets before posting this runnable, so the result extra
     * carries the uploaded string.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("INTENT_LOCK_PWD", lock);
            SetGesturePwdActivity.this.setResult(RESULT_OK, intent);
            SetGesturePwdActivity.this.finish();
        }
    };

    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_set_gesture_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        addPresenter(new FramePresenter<>());
        addPresenter(updateLockWorker = new UpdateLockWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("设置手势密码");
    }

    @Override
    protected void initListener() {
        super.initListener();
        lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * 手势监听器
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a mismatched confirmation, so it cannot wipe
            // the pattern being drawn now.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // The four-cell minimum applies only to the first drawing; a shorter confirmation
            // simply fails the equality test. Example: a first drawing of 3 cells gives LESSERROR
            // and stores nothing, while 5 cells are copied and CORRECT is shown.
            if (mChosenPattern == null && pattern.size() >= 4) {
                // 第一次设置手势密码
                mChosenPattern = new ArrayList<>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // 第二次设置手势密码
                if (mChosenPattern.equals(pattern)) {
                    // List equality compares the cells pairwise in order, so the same cells drawn
                    // in a different order count as a mismatch.
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    // A mismatch keeps mChosenPattern, so the user only has to redo the
                    // confirmation.
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    /**
     * Pairs each prompt string with its text color; all five states use the same gray.
     */
    private enum Status {
        // 默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.create_gesture_default, R.color.colorGray66),
        // 第一次记录成功
        CORRECT(R.string.create_gesture_correct, R.color.colorGray66),
        // 连接的点数小于4（二次确认的时候就不再提示连接的点数了，而是提示确认错误）
        LESSERROR(R.string.create_gesture_less_error, R.color.colorGray66),
        // 二次确认错误
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.colorGray66),
        // 二次确认正确
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.colorGray66);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId; // 该状态下对应文字信息
        private int colorId; // 该状态下对应文字信息颜色
    }

    /**
     * 更新状态
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // The tip text and its color are updated for every status before the pattern view changes.
        tvTip.setTextColor(getResources().getColor(status.colorId));
        tvTip.setText(status.strId);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                // 显示初始状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                // 显示初始状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                // 显示错误状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Shows the wrong pattern in error mode for DELAYTIME, 600 ms, before the view
                // clears it.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // 保存手势
                saveChosenPattern(pattern);
                // 显示初始状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            default:
                break;
        }
    }

    /**
     * 保存用户选择的手势，将各点序号依次拼接成字符串后上传
     */
    private void saveChosenPattern(List<LockPatternView.Cell> cells) {
        // Indices are appended with no separator. Example: cells with indices 0, 4 and 8 give 048.
        String lockPwd = "";
        for (LockPatternView.Cell cell : cells) {
            lockPwd += cell.getIndex();
        }
        // This loading indicator is hidden by either updateLockSuccess or updateLocKFailed.
        LoadingUtilSimple.show();
        updateLockWorker.updateLock(lockPwd);
    }

    @Override
    public void updateLockSuccess(DefaultResult result, String lockPwd) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("设置密码锁成功");
        // The cached record gets the new lock and is stored before UpdateLockEvent is posted.
        UserBean user = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        user.setLock(lockPwd);
        this.lock = lockPwd;
        Hawk.put("LOCAL_USER_BEAN_KEY", user);
        EventBus.getDefault().post(new UpdateLockEvent(lockPwd));
        // The delay keeps the success toast visible before runnable returns RESULT_OK and finishes
        // the activity.
        handler.postDelayed(runnable, DELAYTIME);
    }

    @Override
    public void updateLocKFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        // mChosenPattern stays set after a failed upload, so drawing the same pattern again
        // retries the upload.
        ToastUtil.show(msg);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }
}
