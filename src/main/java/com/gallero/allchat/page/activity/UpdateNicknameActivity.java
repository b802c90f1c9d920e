/*
 * Lets the signed-in user change their nickname: the stored user record is loaded from Hawk, its
 * nickname prefills the field, and a save sends the trimmed text through an
 * UpdateNicknameOrHeaderWorker. On success the record is updated and written back to Hawk, an
 * UpdateUserMessageEvent is posted on EventBus, and the activity finishes with RESULT_OK after a
 * delay. The nickName field carries the submitted value from onViewClick to the success callback.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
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
import com.gallero.allchat.function.user.UpdateNicknameOrHeaderV2P;
import com.gallero.allchat.function.user.UpdateNicknameOrHeaderWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class UpdateNicknameActivity extends BaseActivity implements UpdateNicknameOrHeaderV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.et_nickname)
    EditText etNickname;
    /**
     * This is loaded in initData and read again in initComponent, onViewClick and the success
     * callback, so initData must run first.
     */
    UserBean userBean;
    private Handler handler;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private String nickName;
    private int userId;
    private UpdateNicknameOrHeaderWorker updateNicknameOrHeaderWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");

        if (getIntent()!=null){
            // When the extra is missing, the current value is kept, which is 0 on a fresh
            // instance.
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY",userId);
        }

        addPresenter(updateNicknameOrHeaderWorker = new UpdateNicknameOrHeaderWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改昵称");
        btnAction.setText(getString(R.string.text_finish));
        etNickname.setFocusable(true);
        etNickname.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etNickname, this);
        // The field is prefilled only when a nickname is stored, with the cursor placed after its
        // last character.
        if (!TextUtils.isEmpty(userBean.getNickname())) {
            etNickname.setText(userBean.getNickname());
            etNickname.setSelection(userBean.getNickname().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Cancels a pending delayed close so it cannot finish an already destroyed activity.
            handler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void updateNicknameOrHeaderSuccess(DefaultResult result, String param) {

        ToastUtil.show("修改成功");
        // Further save taps are blocked while the delayed close is pending.
        btnAction.setClickable(false);
        userBean.setNickname(nickName);
        // The record is changed in memory first, then the whole object is written back under the
        // same key so later Hawk reads see the new name.
        userBean.setChangeName(1);
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        // Subscribers to this event receive the new nickname tagged UPDATE_USER_MESSAGE_NICKNAME.
        EventBus.getDefault().post(new UpdateUserMessageEvent("UPDATE_USER_MESSAGE_NICKNAME",nickName));
        handler.postDelayed(mRunnable,AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void updateNicknameOrHeaderFailed(String code, String message) {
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

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                nickName = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(R.string.text_nickname_can_not_be_null);
                    return;
                }

                // The null check lets a user with no stored nickname submit any non-empty name,
                // while an equal name is refused without a request.
                if (userBean.getNickname()!=null&&userBean.getNickname().equals(nickName)){
                    ToastUtil.show("您的昵称未做修改");
                    return;
                }

                updateNicknameOrHeaderWorker.updateNicknameOrHeader(nickName,null);
                break;
        }
    }
}
