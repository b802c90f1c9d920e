/*
 * Lets the user change their chat number: onViewClick validates the trimmed input against the
 * locally cached user and then passes it to a worker registered as a presenter. The activity
 * implements the IView callbacks for loading, success, failure and token expiry. On success, it
 * updates the cached UserBean, saves it with Hawk and posts an event over EventBus, then finishes
 * with RESULT_OK after a delay. initComponent reads the userBean that initData loads, so it
 * depends on that order.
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
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.UpdateUserMessageEvent;
import com.gallero.allchat.function.user.UpdateChatNumberOrSignV2P;
import com.gallero.allchat.function.user.UpdateChatNumberOrSignWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.util.TextInputUtils;
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

public class UpdateChatNumberActivity extends BaseActivity implements UpdateChatNumberOrSignV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.et_chat_number)
    EditText etChatNumber;

    private UserBean userBean;
    private String chatNumber;
    private Handler handler;
    /**
     * Posted with a delay after a successful update, so the success toast is seen before the
     * activity returns RESULT_OK and closes. onDestroy removes it if it is still pending.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };
    private UpdateChatNumberOrSignWorker updateChatNumberOrSignWorker;
    private int userId;


    @Override
    protected int layoutId() {
        return R.layout.activity_update_chat_number;
    }

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // Trimming first means input made only of spaces becomes empty and is rejected
                // below.
                chatNumber = etChatNumber.getText().toString().trim();
                if (TextUtils.isEmpty(chatNumber)) {
                    ToastUtil.show(R.string.text_chat_number_can_not_be_null);
                    return;
                }

                // Rejects an unchanged number, e.g. a cached "abc123" typed again as " abc123 "
                // trims to the same value; the null check lets a user without a number through.
                if (userBean.getChatNumber() != null && userBean.getChatNumber().equals(chatNumber)) {
                    ToastUtil.show("您的众聊sky看号未做修改");
                    return;
                }

                if (!TextInputUtils.isChatNumber(chatNumber)) {
                    ToastUtil.show("众聊sky号格式不正确");
                    return;
                }

                // Only input that is non-empty, changed and accepted by
                // TextInputUtils.isChatNumber reaches the worker.
                updateChatNumberOrSignWorker.updateChatNumberOrSignFailed(chatNumber,null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        // Read from Hawk's local store without a null check, yet dereferenced in initComponent and
        // on click, so it must be present.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (getIntent() != null) {
            // userId stays 0 when the extra is absent, because its own current value is passed as
            // the default.
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY",userId);
        }
        updateChatNumberOrSignWorker = new UpdateChatNumberOrSignWorker();
        addPresenter(updateChatNumberOrSignWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改众聊sky号");
        btnAction.setText(getString(R.string.text_finish));
        //弹出键盘
        etChatNumber.setFocusable(true);
        etChatNumber.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etChatNumber,this);
        // Prefills the current number and puts the cursor at its end, e.g. selection 6 for a
        // 6-character number.
        if (!TextUtils.isEmpty(userBean.getChatNumber())) {
            etChatNumber.setText(userBean.getChatNumber());
            etChatNumber.setSelection(userBean.getChatNumber().length());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void updateChatNumberOrSignSuccess(DefaultResult result) {
        ToastUtil.show("修改成功");
        // Disabling the button stops further taps from resubmitting during the delay before
        // finishing.
        btnAction.setClickable(false);
        userBean.setChatNumber(chatNumber);
        userBean.setChangeChat(1);
        // Saving under the same key lets later reads see the new number and the changed flag.
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        EventBus.getDefault().post(new UpdateUserMessageEvent("UPDATE_USER_MESSAGE_CHAT_NUMBER",chatNumber));
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void updateChatNumberOrSignFailed(String code, String message) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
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

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // This keeps the delayed runnable from calling setResult and finish after the activity
            // is destroyed.
            handler.removeCallbacks(mRunnable);
        }
    }
}
