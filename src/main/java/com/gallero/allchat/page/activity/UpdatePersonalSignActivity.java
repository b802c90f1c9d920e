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
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for editing the signed-in user's personal signature, pre-filled from the user record
 * cached in Hawk. initComponent reads userBean, which initData loads and where the worker is
 * registered as a presenter, so initData has to have run first. onViewClick checks the trimmed
 * input. The worker reports back through the IView callbacks. On success the cached record is
 * rewritten, an UpdateUserMessageEvent is posted and the screen finishes after a delay.
 */
public class UpdatePersonalSignActivity extends BaseActivity implements UpdateChatNumberOrSignV2P.IView {

    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.tv_title)
    TextView tvTitle;


    private UpdateChatNumberOrSignWorker updateChatNumberOrSignWorker;
    /**
     * Holds the trimmed text from the last action click; the success callback stores and
     * broadcasts this value.
     */
    private String personalSign;

    private Handler handler;

    @InjectView(R.id.et_personal_sign)
    EditText etPersonalSing;

    UserBean userBean;
    private int userId;


    @Override
    protected int layoutId() {
        return R.layout.activity_update_personal_sign;
    }

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // Trimming makes space-only input count as empty and be rejected below; for
                // example, "  hi " becomes "hi".
                personalSign = etPersonalSing.getText().toString().trim();

                if (TextUtils.isEmpty(personalSign)) {
                    ToastUtil.show(R.string.text_sign_can_not_be_null);
                } else {
                    // Unchanged text returns before the worker is reached: a cached sign "hello"
                    // with input "hello" only shows the toast. A null cached sign never matches.
                    if (userBean.getPersonalSign() != null
                            && userBean.getPersonalSign().equals(personalSign)) {
                        ToastUtil.show("您的个性签名未做修改");
                        return;
                    }
                    updateChatNumberOrSignWorker.updateChatNumberOrSignFailed(null, personalSign);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (getIntent() != null) {
            // The default is the field itself, so a missing extra leaves userId at 0.
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY", userId);
        }
        updateChatNumberOrSignWorker = new UpdateChatNumberOrSignWorker();
        addPresenter(updateChatNumberOrSignWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改个性签名");
        btnAction.setText(getString(R.string.text_finish));

        // Lets the field take focus from touch before the keyboard is requested for it.
        etPersonalSing.setFocusable(true);
        etPersonalSing.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etPersonalSing, this);

        if (!TextUtils.isEmpty(userBean.getPersonalSign())) {
            // Puts the cursor after the existing sign; for example, a 5-character sign gives
            // selection 5.
            etPersonalSing.setText("" + userBean.getPersonalSign());
            etPersonalSing.setSelection(userBean.getPersonalSign().length());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void updateChatNumberOrSignSuccess(DefaultResult result) {
        ToastUtil.show("修改成功");
        // Blocks further taps during the delay before the screen closes.
        btnAction.setClickable(false);
        userBean.setPersonalSign(personalSign);
        // Writes the record back under the same key initData read, so the new sign persists
        // locally.
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        EventBus.getDefault().post(new UpdateUserMessageEvent("UPDATE_USER_MESSAGE_PERSONAL_SIGN", personalSign));
        // onDestroy removes this pending finish if the activity is destroyed first.
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }


    @Override
    public void updateChatNumberOrSignFailed(String chatNumber, String sign) {
        // The sign argument carries the shown message; concatenation turns null into the text
        // "null" instead of throwing.
        ToastUtil.show("" + sign);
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

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Without this, the delayed finish could still run after the activity is destroyed.
            handler.removeCallbacks(mRunnable);
        }
    }
}
