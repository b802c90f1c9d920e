/*
 * Renames a group: initData reads the group id and current name from the launching intent and
 * registers an UpdateGroupNameWorker, initComponent prefills the field, and a save tap checks the
 * input before calling the worker. The worker answers through the IView callbacks, and on success
 * a delayed runnable hands the new name back to the caller. The groupName field carries the
 * submitted name from the click handler to that runnable.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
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
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.group.UpdateGroupNameV2P;
import com.gallero.allchat.function.group.UpdateGroupNameWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * 修改群名
 */
public class UpdateGroupNameActivity extends BaseActivity implements UpdateGroupNameV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.et_group_name)
    EditText etGroupName;
    UserBean userBean;
    private Handler handler;
    /**
     * Runs after the success delay: it returns the name stored by the last save tap under
     * INTENT_GROUP_NAME_KEY with RESULT_OK, then closes the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("INTENT_GROUP_NAME_KEY", groupName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
    private String groupName;
    private String oldGroupName;
    private int groupId;
    private UpdateGroupNameWorker updateGroupNameWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_update_group_name;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");

        if (getIntent()!=null){
            // When the extra is absent, the current field value is kept, which is 0 on a fresh
            // instance.
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY",groupId);
            // This is read under INTENT_GROUP_NAME, a different key from the one the result uses;
            // a null value becomes an empty field in initComponent.
            oldGroupName = getIntent().getStringExtra("INTENT_GROUP_NAME");
        }

        addPresenter(updateGroupNameWorker = new UpdateGroupNameWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("修改群名称");
        btnAction.setText(getString(R.string.text_save));
        etGroupName.setFocusable(true);
        etGroupName.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etGroupName,this);
        etGroupName.setText(oldGroupName == null ? "" : oldGroupName);
        // For a non-empty old name, the cursor goes after its last character, for example at
        // position 5 for a 5-character name.
        if (!TextUtils.isEmpty(oldGroupName)){
            etGroupName.setSelection(oldGroupName.length());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a close still pending from a success callback so it does not run after the
        // activity is destroyed.
        if (handler!=null){
            handler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void tokenExpire() {

    }

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // The input is trimmed, so text made only of spaces counts as empty and is
                // rejected, and the trimmed value is what gets compared and sent.
                groupName = etGroupName.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)){
                    ToastUtil.show(R.string.text_group_name_can_not_be_null);
                    return;
                }
                // The name is compared with the intent value, so resubmitting the unchanged name
                // is refused without a request.
                if (groupName.equals(oldGroupName)){
                    ToastUtil.show("群名称未修改");
                    return;
                }
                updateGroupNameWorker.updateGroupName(groupId,groupName);
                break;
        }
    }

    @Override
    public void updateGroupNameSuccess(DefaultResult result) {
        ToastUtil.show("修改群名称成功");

        handler.postDelayed(mRunnable,AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void updateGroupNameFailed(String code, String message) {
        // The empty-string prefix turns a null message into the text null.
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
