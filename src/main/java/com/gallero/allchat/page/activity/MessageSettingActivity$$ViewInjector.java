/*
 * Binds the message-settings screen's views into the activity's fields and routes three clickable
 * views to its one click handler. The reset method clears those field references again. inject
 * needs the activity's layout to be in place already, because every lookup is required and fails
 * when its id is absent from source.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class MessageSettingActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.MessageSettingActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each of the three click targets, since each needs only a listener
    // and is not stored.
    View view;
    // findRequiredView raises an error naming the field when the id is not in source. castView
    // then casts the view to the field's declared type, such as TextView or SwitchButton. The
    // description string is used only in those error messages.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.sbtnAllNotify = finder.castView(finder.findRequiredView(source, R.id.sbtn_all_notify, "field 'sbtnAllNotify'"), R.id.sbtn_all_notify, "field 'sbtnAllNotify'");
    target.sbtnSound = finder.castView(finder.findRequiredView(source, R.id.sbtn_sound, "field 'sbtnSound'"), R.id.sbtn_sound, "field 'sbtnSound'");
    target.sbtnVibrator = finder.castView(finder.findRequiredView(source, R.id.sbtn_vibrator, "field 'sbtnVibrator'"), R.id.sbtn_vibrator, "field 'sbtnVibrator'");
    target.sbtnReceiveVibrator = finder.castView(finder.findRequiredView(source, R.id.sbtn_receive_vibrator, "field 'sbtnReceiveVibrator'"), R.id.sbtn_receive_vibrator, "field 'sbtnReceiveVibrator'");
    target.sbtnFriendAddNotify = finder.castView(finder.findRequiredView(source, R.id.sbtn_friend_add_notify, "field 'sbtnFriendAddNotify'"), R.id.sbtn_friend_add_notify, "field 'sbtnFriendAddNotify'");
    target.sbtnPrivateChatNotify = finder.castView(finder.findRequiredView(source, R.id.sbtn_private_chat_notify, "field 'sbtnPrivateChatNotify'"), R.id.sbtn_private_chat_notify, "field 'sbtnPrivateChatNotify'");
    target.sbtnShowPrivateChatDetail = finder.castView(finder.findRequiredView(source, R.id.sbtn_show_private_chat_detail, "field 'sbtnShowPrivateChatDetail'"), R.id.sbtn_show_private_chat_detail, "field 'sbtnShowPrivateChatDetail'");
    target.sbtnGroupChatNotify = finder.castView(finder.findRequiredView(source, R.id.sbtn_group_chat_notify, "field 'sbtnGroupChatNotify'"), R.id.sbtn_group_chat_notify, "field 'sbtnGroupChatNotify'");
    target.sbtnShowGroupChatDetail = finder.castView(finder.findRequiredView(source, R.id.sbtn_show_group_chat_detail, "field 'sbtnShowGroupChatDetail'"), R.id.sbtn_show_group_chat_detail, "field 'sbtnShowGroupChatDetail'");
    target.tvCurrentMessageDisturb = finder.castView(finder.findRequiredView(source, R.id.tv_current_message_disturb, "field 'tvCurrentMessageDisturb'"), R.id.tv_current_message_disturb, "field 'tvCurrentMessageDisturb'");
    // btn_back, rl_message_no_disturb and rl_reset_message_setting all call the same onViewClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced. A quick double tap therefore cannot, for example, start the do-not-disturb screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message_no_disturb, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reset_message_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the eleven field references are nulled. The click listeners set in inject stay on their
   * views.
   */
  @Override
  public void reset(T target) {
    target.tvTitle = null;
    target.sbtnAllNotify = null;
    target.sbtnSound = null;
    target.sbtnVibrator = null;
    target.sbtnReceiveVibrator = null;
    target.sbtnFriendAddNotify = null;
    target.sbtnPrivateChatNotify = null;
    target.sbtnShowPrivateChatDetail = null;
    target.sbtnGroupChatNotify = null;
    target.sbtnShowGroupChatDetail = null;
    target.tvCurrentMessageDisturb = null;
  }
}
