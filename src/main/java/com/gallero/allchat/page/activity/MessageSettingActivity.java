/*
 * Shows and edits the logged-in user's notification preferences, one SwitchButton per setting,
 * each stored per user id through LocalSettingUtil. initData reads the user from Hawk.
 * initComponent then loads every switch from storage and only afterwards attaches listeners that
 * write each change back. The master switch cascades: turning it off clears and locks the eight
 * sub-switches, and turning it on unlocks and checks them. Do-not-disturb is edited in
 * MessageNoDisturbActivity and its label is refreshed from the returned result. Reset, after a
 * confirmation dialog, turns the switches back on and asks RongIM to remove quiet hours.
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

import com.library.base.mvp.FramePresenter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.DialogWithTip;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 功能：消息设置
 */
public class MessageSettingActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sbtn_all_notify)
    SwitchButton sbtnAllNotify;
    @InjectView(R.id.sbtn_sound)
    SwitchButton sbtnSound;
    @InjectView(R.id.sbtn_vibrator)
    SwitchButton sbtnVibrator;
    @InjectView(R.id.sbtn_receive_vibrator)
    SwitchButton sbtnReceiveVibrator;
    @InjectView(R.id.sbtn_friend_add_notify)
    SwitchButton sbtnFriendAddNotify;
    @InjectView(R.id.sbtn_private_chat_notify)
    SwitchButton sbtnPrivateChatNotify;
    @InjectView(R.id.sbtn_show_private_chat_detail)
    SwitchButton sbtnShowPrivateChatDetail;
    @InjectView(R.id.sbtn_group_chat_notify)
    SwitchButton sbtnGroupChatNotify;
    @InjectView(R.id.sbtn_show_group_chat_detail)
    SwitchButton sbtnShowGroupChatDetail;
    @InjectView(R.id.tv_current_message_disturb)//当前状态
    TextView tvCurrentMessageDisturb;

    /**
     * Filled in initData. initComponent, the no-disturb click and the quiet-hours callback all
     * call getId() on it directly, so it must be non-null before initComponent runs.
     */
    private UserBean userBean;
    /**
     * Matched in onActivityResult to recognise the return from MessageNoDisturbActivity.
     */
    private static final int REQUEST_SET_NO_DISTURB_TIME=100;//设置新消息免打扰时间

    @OnClick({R.id.btn_back,R.id.rl_message_no_disturb,R.id.rl_reset_message_setting})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case  R.id.rl_message_no_disturb://免打扰
                Bundle bundle = new Bundle();
                // The next screen receives the current user's id under INTENT_USER_ID_KEY so it
                // works on the same per-user settings.
                bundle.putInt("INTENT_USER_ID_KEY", userBean.getId());
                gotoActivityForResult(REQUEST_SET_NO_DISTURB_TIME,MessageNoDisturbActivity.class, bundle);
                break;
            case R.id.rl_reset_message_setting://重置消息设置

                showResetSettingDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other non-OK result leaves the do-not-disturb label as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode==REQUEST_SET_NO_DISTURB_TIME){
            // A missing extra reads as false, so the label then shows text_close.
            boolean isNoDisturb = data.getBooleanExtra("INTENT_IS_NO_DISTURB", false);
            if (isNoDisturb) {
                tvCurrentMessageDisturb.setText(getString(R.string.text_open));
            } else {
                tvCurrentMessageDisturb.setText(getString(R.string.text_close));
            }
        }
    }

    /**
     * Only the positive button leads to resetMessageSetting. The negative button closes the dialog
     * with no change.
     */
    private void showResetSettingDialog(){
        DialogWithTip.Builder builder = new DialogWithTip.Builder();
		builder.setTipMessage("消息设置");
        builder.setContentMessage("您确认要重置消息通知设置？");
        builder.setDialogButtonClickListener(new DialogWithTip.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle dialogResultBundle) {
                resetMessageSetting();
            }
            @Override
            public void onNegativeClick(View v, Bundle dialogResultBundle) {
            }
        });
        // The tag names this dialog fragment in the support fragment manager.
        builder.build().show(getSupportFragmentManager(), "reset_message_setting_dialog");
    }

    /**
     * With the master switch on, only sub-switches that are currently off get setChecked(true).
     * With it off, only the master is checked here, and checking and enabling the sub-switches is
     * left to the master's listener, which does both on a checked change. Quiet-hours removal
     * follows in both cases.
     */
    private void resetMessageSetting(){
		if(sbtnAllNotify.isChecked()){
			if(!sbtnSound.isChecked())
				sbtnSound.setChecked(true);
			if(!sbtnVibrator.isChecked())
				sbtnVibrator.setChecked(true);
			if(!sbtnReceiveVibrator.isChecked())
				sbtnReceiveVibrator.setChecked(true);
			if(!sbtnFriendAddNotify.isChecked())
				sbtnFriendAddNotify.setChecked(true);
			if(!sbtnPrivateChatNotify.isChecked())
				sbtnPrivateChatNotify.setChecked(true);
			if(!sbtnShowPrivateChatDetail.isChecked())
				sbtnShowPrivateChatDetail.setChecked(true);
			if(!sbtnGroupChatNotify.isChecked())
				sbtnGroupChatNotify.setChecked(true);
			if(!sbtnShowGroupChatDetail.isChecked())
				sbtnShowGroupChatDetail.setChecked(true);
		}else{
			sbtnAllNotify.setChecked(true);
		}
		// Runs after the switches are set, whichever branch was taken. The label changes only if
		// the RongIM call succeeds.
		removeNotificationQuietHours();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter<>());
        // Reads the user bean stored under LOCAL_USER_BEAN_KEY and casts it to UserBean.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("消息设置");
        // Switch states are loaded before listeners are attached. Setting them from storage
        // therefore cannot write the same values back through the listeners.
        initSwitchButtons(userBean.getId());
        initSwitchButtonsListener(userBean.getId());
    }

    /**
     * 初始化开关状态
     *
     * @param userId
     */
    private void initSwitchButtons(int userId) {
        // Each switch takes its stored value for this user id.
        sbtnAllNotify.setChecked(LocalSettingUtil.getLocalSettingAllNotifies(userId));
        sbtnSound.setChecked(LocalSettingUtil.getLocalSettingSound(userId));
        sbtnVibrator.setChecked(LocalSettingUtil.getLocalSettingVibrator(userId));
        sbtnReceiveVibrator.setChecked(LocalSettingUtil.getLocalSettingReceiveVibrator(userId));
        sbtnFriendAddNotify.setChecked(LocalSettingUtil.getLocalSettingNotifyWhenNewFriendAdd(userId));
        sbtnPrivateChatNotify.setChecked(LocalSettingUtil.getLocalSettingPrivateChatNotify(userId));
        sbtnShowPrivateChatDetail.setChecked(LocalSettingUtil.getLocalSettingShowPrivateChatDetail(userId));
        sbtnGroupChatNotify.setChecked(LocalSettingUtil.getLocalSettingGroupChatNotify(userId));
        sbtnShowGroupChatDetail.setChecked(LocalSettingUtil.getLocalSettingShowGroupChatDetail(userId));

        // When the master setting is off, the sub-switches still show their stored values but are
        // locked.
        if (!LocalSettingUtil.getLocalSettingAllNotifies(userId)) {
            actionAllClickable(false);
        }

        //显示当前状态
        if(LocalSettingUtil.getLocalNewMessageDonotDistrab(userId)){
            tvCurrentMessageDisturb.setText(getString(R.string.text_open));
        }else{
            tvCurrentMessageDisturb.setText(getString(R.string.text_close));
        }
    }

    /**
     * 所有开关同步状态
     * 关闭了所有提醒，所有的开关都是关闭的
     * 打开了所有提醒，所有的开关都是打开的
     *
     * @param isCheck
     */
    private void actionAllSwitchBtns(boolean isCheck) {
        sbtnSound.setChecked(isCheck);
        sbtnVibrator.setChecked(isCheck);
        sbtnReceiveVibrator.setChecked(isCheck);
        sbtnFriendAddNotify.setChecked(isCheck);
        sbtnPrivateChatNotify.setChecked(isCheck);
        sbtnShowPrivateChatDetail.setChecked(isCheck);
        sbtnGroupChatNotify.setChecked(isCheck);
        sbtnShowGroupChatDetail.setChecked(isCheck);
    }

    /**
     * 设置全部开关是否可点
     *
     * @param isEnable
     */
    private void actionAllClickable(boolean isEnable) {
        sbtnSound.setClickable(isEnable);
        sbtnSound.setEnabled(isEnable);
        sbtnVibrator.setClickable(isEnable);
        sbtnVibrator.setEnabled(isEnable);
        sbtnReceiveVibrator.setClickable(isEnable);
        sbtnReceiveVibrator.setEnabled(isEnable);
        sbtnFriendAddNotify.setClickable(isEnable);
        sbtnFriendAddNotify.setEnabled(isEnable);
        sbtnPrivateChatNotify.setClickable(isEnable);
        sbtnPrivateChatNotify.setEnabled(isEnable);
        sbtnShowPrivateChatDetail.setClickable(isEnable);
        sbtnShowPrivateChatDetail.setEnabled(isEnable);
        sbtnGroupChatNotify.setClickable(isEnable);
        sbtnGroupChatNotify.setEnabled(isEnable);
        sbtnShowGroupChatDetail.setClickable(isEnable);
        sbtnShowGroupChatDetail.setEnabled(isEnable);
    }

    /**
     * 设置事件
     *
     * @param userId
     */
    private void initSwitchButtonsListener(final int userId) {
        // The master listener first stores its own state, then cascades. Turning it off clears the
        // sub-switches and then locks them. Turning it on unlocks them first and then checks them,
        // mirroring that order.
        sbtnAllNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingAllNotifies(userId, isChecked);
                if (!isChecked) {
                    actionAllSwitchBtns(false);
                    actionAllClickable(false);
                } else {
                    actionAllClickable(true);
                    actionAllSwitchBtns(true);
                }
            }
        });

        // Each sub-switch listener stores only its own value under the userId captured when the
        // listener was attached.
        sbtnSound.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingSound(userId, isChecked);
            }
        });

        sbtnVibrator.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingVibrator(userId, isChecked);
            }
        });

        sbtnReceiveVibrator.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingReceiveVibrator(userId, isChecked);
            }
        });

        sbtnFriendAddNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingNotifyWhenNewFriendAdd(userId, isChecked);
            }
        });

        sbtnPrivateChatNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingPrivateChatNotify(userId, isChecked);
            }
        });

        sbtnShowPrivateChatDetail.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingShowPrivateChatDetail(userId, isChecked);
            }
        });

        sbtnGroupChatNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingGroupChatNotify(userId, isChecked);
            }
        });

        sbtnShowGroupChatDetail.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                LocalSettingUtil.setLocalSettingShowGroupChatDetail(userId, isChecked);
            }
        });
    }

    @Override
    protected void initListener() {
        // Adds nothing beyond the base class; click handling comes from the view injector.
        super.initListener();
    }

    /**
     * 移除免打扰时间
     */
    private void removeNotificationQuietHours() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LocalSettingUtil.setLocalNewMessageQuietDonotDistrab(userBean.getId(),false);
                // Stores an empty string and 0 as this user's quiet hours, replacing whatever
                // period was saved before.
                LocalSettingUtil.setNotifiQuietHours(userBean.getId(),"",0);
                tvCurrentMessageDisturb.setText(getString(R.string.text_close));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
