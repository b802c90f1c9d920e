/*
 * Edits a group's announcement for the group passed in the launching intent. The action button
 * sends the new text through UpdateGroupInfoWorker, and on success the text is also posted to the
 * group chat as a message addressed to everyone. Whether that message sends or fails, a delayed
 * runnable returns the field's text to the caller with RESULT_OK and closes the screen. onDestroy
 * cancels the runnable if the screen goes away first.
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
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.group.UpdateGroupInfoV2P;
import com.gallero.allchat.function.group.UpdateGroupInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class UpdateAnnouncementActivity extends BaseActivity
    implements UpdateGroupInfoV2P.IView {

  @InjectView(R.id.tv_title) TextView tvTitle;
  @InjectView(R.id.btn_action) Button btnAction;
  @InjectView(R.id.et_group_announcement) EditText etGroupAnnouncement;

  private UpdateGroupInfoWorker updateGroupInfoWorker;
  private GroupItem groupItem;
  private Handler handler;

  @OnClick({R.id.btn_back, R.id.btn_action}) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_action:
        String announcement = etGroupAnnouncement.getText().toString();
        // Without a group from the intent, the button does nothing and shows no message.
        if (groupItem == null) return;//可能群信息有问题

        // The text is not trimmed, so input made only of spaces passes this check.
        if (TextUtils.isEmpty(announcement)) {
          ToastUtil.show("群公告不能为空");
          return;
        }
        LoadingUtilSimple.show();
        // The avatar from the intent's group is passed along with the new text.
        updateGroupInfoWorker.updateGroupInfo(groupItem.getId(), announcement,
            groupItem.getAvatar());
        break;
    }
  }

  @Override protected int layoutId() {
    return R.layout.activity_update_group_announcement;
  }

  @Override protected void initData() {
    super.initData();
    handler = new Handler();
    if (getIntent() != null) {
      groupItem =
          (GroupItem) getIntent().getSerializableExtra("INTENT_GROUP_KEY");
    }
    updateGroupInfoWorker = new UpdateGroupInfoWorker();
    addPresenter(updateGroupInfoWorker);
  }

  @Override protected void initComponent() {
    super.initComponent();
    tvTitle.setText("群公告");
    etGroupAnnouncement.setFocusable(true);
    etGroupAnnouncement.setFocusableInTouchMode(true);
    KeyboardUtil.openKeyboard(etGroupAnnouncement, this);
  }

  @Override protected void initListener() {
    super.initListener();
  }

  @Override public void startLoading() {

  }

  @Override public void finishLoading() {

  }

  @Override public void updateGroupInfoSuccess(DefaultResult result, String groupAnnouncement) {
    LoadingUtilSimple.hidden();
    ToastUtil.show("更新群公告成功");
    // Clicks are turned off so the update cannot be sent again while the message goes out and the
    // closing delay runs.
    btnAction.setClickable(false);
    sendAllMessage(groupAnnouncement);
  }

  /**
   * 以"@所有人"文本消息把新群公告发到群里，发送结束后延时返回
   */
  public void sendAllMessage(String announcement) {
    String text = "@所有人 群公告：" + announcement;
    TextMessage textMessage = TextMessage.obtain(text);
    // The group id as a string is the conversation target, so the message lands in that group's
    // chat.
    Message myMessage =
        Message.obtain(String.valueOf(groupItem.getId()), Conversation.ConversationType.GROUP,
            textMessage);

    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
      @Override public void onAttached(Message message) {

      }

      @Override public void onSuccess(Message message) {
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
      }

      // A failed send still closes the screen after the same delay, since the announcement update
      // itself already succeeded.
      @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
      }
    });
  }

  @Override public void updateGroupInfoFailed(String errorCode, String errorMsg) {
    LoadingUtilSimple.hidden();
    // Concatenating with an empty string means a null message is shown as the text null rather
    // than passed on as null.
    ToastUtil.show(errorMsg + "");
  }

  @Override public void tokenExpire() {
    AuthUtil.tokenExpire();
  }

  private Runnable runnable = new Runnable() {
    @Override public void run() {
      //放入结果并返回
      Intent intent = new Intent();
      // Reads the field, not the value the worker reported, so the caller gets whatever the box
      // holds when the delay ends.
      intent.putExtra("INTENT_GROUP_ANNOUNCEMENT_KEY",etGroupAnnouncement.getText().toString());
      setResult(RESULT_OK, intent);
      finish();
    }
  };

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removing the pending runnable keeps it from calling setResult and finish after the screen is
    // gone.
    if (handler != null) {
      handler.removeCallbacks(runnable);
    }
  }
}
