/*
 * Binds the group management screen's views to the activity's fields and sends clicks on three of
 * them to its onViewClick method. inject finds each view by resource id in the given source, casts
 * it to the field's type and stores it. reset later sets those same fields back to null.
 * findRequiredView throws when an id is absent, so every id listed here must exist in the layout
 * the activity inflates. castView throws when the view's class does not match the field's type.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SwitchButton;

/**
 * T is the activity type whose fields are assigned. The fields must be visible from this class for
 * these assignments to compile, so they cannot be private.
 */
public class GroupManageActivity$$ViewInjector<T extends GroupManageActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The description string appears only in the exception raised when the view is missing or has
    // the wrong type, so it names the field for debugging.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.btnMenu = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'"), R.id.btn_menu, "field 'btnMenu'");
    target.llSettingContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_setting_container, "field 'llSettingContainer'"), R.id.ll_setting_container, "field 'llSettingContainer'");
    target.sbtn_all_no_allowed_speak = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_all_no_allowed_speak, "field 'sbtn_all_no_allowed_speak'"), R.id.sbtn_all_no_allowed_speak, "field 'sbtn_all_no_allowed_speak'");
    target.sbtn_allow_member_update_name_header = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_allow_member_update_name_header, "field 'sbtn_allow_member_update_name_header'"), R.id.sbtn_allow_member_update_name_header, "field 'sbtn_allow_member_update_name_header'");
    target.sbtn_allow_member_get_microphone = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_allow_member_get_microphone, "field 'sbtn_allow_member_get_microphone'"), R.id.sbtn_allow_member_get_microphone, "field 'sbtn_allow_member_get_microphone'");
    target.sbtn_allow_member_invite_friend = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_allow_member_invite_friend, "field 'sbtn_allow_member_invite_friend'"), R.id.sbtn_allow_member_invite_friend, "field 'sbtn_allow_member_invite_friend'");
    target.sbtn_allow_member_look_member = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_allow_member_look_member, "field 'sbtn_allow_member_look_member'"), R.id.sbtn_allow_member_look_member, "field 'sbtn_allow_member_look_member'");
    target.sbtn_allow_group_qr_code = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_allow_group_qr_code, "field 'sbtn_allow_group_qr_code'"), R.id.sbtn_allow_group_qr_code, "field 'sbtn_allow_group_qr_code'");
    target.sbtn_add_member_need_check = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sbtn_add_member_need_check, "field 'sbtn_add_member_need_check'"), R.id.sbtn_add_member_need_check, "field 'sbtn_add_member_need_check'");
    // Each of the two layout rows is looked up once, and that one View both fills the field and
    // receives the click listener.
    View view = (View) finder.findRequiredView(source, R.id.rl_set_manager, "field 'rlSetManager' and method 'onViewClick'");
    target.rlSetManager = (RelativeLayout) finder.castView(view, R.id.rl_set_manager, "field 'rlSetManager'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_transfer_group, "field 'rlTransferGroup' and method 'onViewClick'");
    target.rlTransferGroup = (RelativeLayout) finder.castView(view, R.id.rl_transfer_group, "field 'rlTransferGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back button gets a listener but has no field, which is why reset does not touch it.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void reset(T target) {
    target.tvTitle = null;
    target.btnMenu = null;
    target.llSettingContainer = null;
    target.sbtn_all_no_allowed_speak = null;
    target.sbtn_allow_member_update_name_header = null;
    target.sbtn_allow_member_get_microphone = null;
    target.sbtn_allow_member_invite_friend = null;
    target.sbtn_allow_member_look_member = null;
    target.sbtn_allow_group_qr_code = null;
    target.sbtn_add_member_need_check = null;
    target.rlSetManager = null;
    target.rlTransferGroup = null;
  }
}
