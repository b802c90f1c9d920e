/*
 * Sends a friend request to one user with a required message and an optional remark, then closes
 * itself after a short delay on success. initData builds the worker and reads the target user id,
 * source and source id from the launching intent. onViewClick validates the input and picks the
 * send call by source, and the worker reports back through sendAddFriendSuccess or
 * sendAddFriendFailed. The shared handler and runnable carry the delayed finish, and onDestroy
 * cancels it.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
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
import com.gallero.allchat.function.user.AddFriendV2P;
import com.gallero.allchat.function.user.AddFriendWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class AddFriendActivity extends BaseActivity implements AddFriendV2P.IView {
    private AddFriendWorker addFriendWorker;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @OnClick({R.id.btn_back, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next_step:
                String message = etMessage.getText().toString();
                String remark = etRemark.getText().toString();
                // userId stays -1 when the intent lacks the extra, so a negative id means the
                // screen was opened without a target; the remark may be empty, the message may
                // not.
                if (userId < 0) {
                    ToastUtil.show("程序执行异常");
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.show("请输入申请理由");
                    return;
                }
                // sources 1 and 2 are sent without a source id
                if (source != 1 && source != 2) {
                    // sourceId is -1 when the intent did not supply it, as when the search screen
                    // opens this one with only a user id and a source.
                    addFriendWorker.sendAddFriendWithSourceId(userId, message, remark, source, sourceId);
                } else {
                    addFriendWorker.sendAddFriend(userId, message, remark, source);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_friend;
    }

    private int userId;
    private int source;
    private int sourceId;

    @Override
    protected void initData() {
        super.initData();
        addFriendWorker = new AddFriendWorker();
        addPresenter(addFriendWorker);

        Intent addFriendIntent = getIntent();
        if (addFriendIntent != null) {
            // Each extra defaults to -1 when absent; the search screen writes the same keys before
            // it opens this one.
            userId = addFriendIntent.getIntExtra("INTENT_USER_ID_KEY", -1);
            source = addFriendIntent.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", -1);
            sourceId = addFriendIntent.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", -1);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        btnNextStep.setText(getString(R.string.text_send));
        btnNextStep.setClickable(true);
        tvTitle.setText("添加好友");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 发送添加好友回调成功
     */
    @Override
    public void sendAddFriendSuccess(DefaultResult data) {
        ToastUtil.show("好友请求请求成功，等待对方接受");
        // Sending is disabled so the request cannot be sent again during the delay before the
        // screen closes.
        btnNextStep.setClickable(false);
        handler.postDelayed(runnable, AppConstant.DELAY_SOON);
    }

    @Override
    public void sendAddFriendFailed(String errorcode, String msg) {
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

    @InjectView(R.id.et_message)
    EditText etMessage;
    @InjectView(R.id.et_remark)
    EditText etRemark;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the delayed finish from running on a destroyed
        // activity; the handler is then dropped.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

}
