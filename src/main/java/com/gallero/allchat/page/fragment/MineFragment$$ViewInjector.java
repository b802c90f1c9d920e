/*
 * Connects MineFragment to the views of its inflated layout and routes their taps to the fragment.
 * inject looks up every view id from the layout, stores 19 of them in the fragment's fields, and
 * attaches a debouncing click listener to 15 of them. reset clears the same 19 fields. Each
 * listener forwards the tapped view to target.onViewClick, which tells the views apart by their
 * id. The ids that get listeners match the id list on onViewClick's @OnClick annotation.
 */
package com.gallero.allchat.page.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * Injector bound to MineFragment or any subclass of it; T lets inject and reset write the
 * fragment's package-private view fields directly.
 */
public class MineFragment$$ViewInjector<T extends com.gallero.allchat.page.fragment.MineFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root that finder searches, the inflated fragment view in this case.
   * findRequiredView throws instead of returning null when an id is absent, so every field
   * assigned below is non-null after inject completes. The quoted description strings only go into
   * that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener. The local view is reused so the same view
    // is not searched for twice.
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader' and method 'onViewClick'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    // DebouncingOnClickListener ignores a second tap until a re-enable posted to the main thread
    // has run. A quick double tap therefore reaches onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    // Display-only views get a field but no listener.
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserType = finder.castView(finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'"), R.id.tv_user_type, "field 'tvUserType'");
    view = finder.findRequiredView(source, R.id.rl_bonus, "field 'rlBonus' and method 'onViewClick'");
    target.rlBonus = finder.castView(view, R.id.rl_bonus, "field 'rlBonus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game, "field 'rlGame' and method 'onViewClick'");
    target.rlGame = finder.castView(view, R.id.rl_game, "field 'rlGame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_tao, "field 'rlTao' and method 'onViewClick'");
    target.rlTao = finder.castView(view, R.id.rl_tao, "field 'rlTao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_channel1, "field 'rlChannel1' and method 'onViewClick'");
    target.rlChannel1 = finder.castView(view, R.id.rl_channel1, "field 'rlChannel1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_channel2, "field 'rlChannel2' and method 'onViewClick'");
    target.rlChannel2 = finder.castView(view, R.id.rl_channel2, "field 'rlChannel2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_channel3, "field 'rlChannel3' and method 'onViewClick'");
    target.rlChannel3 = finder.castView(view, R.id.rl_channel3, "field 'rlChannel3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    // The icon and label views for the game, shop and three channel rows are filled in by
    // MineFragment.showOtherChannel from the jump-item list.
    target.ivGame = finder.castView(finder.findRequiredView(source, R.id.iv_game, "field 'ivGame'"), R.id.iv_game, "field 'ivGame'");
    target.ivTao = finder.castView(finder.findRequiredView(source, R.id.iv_tao, "field 'ivTao'"), R.id.iv_tao, "field 'ivTao'");
    target.ivChannel1 = finder.castView(finder.findRequiredView(source, R.id.iv_channel1, "field 'ivChannel1'"), R.id.iv_channel1, "field 'ivChannel1'");
    target.ivChannel2 = finder.castView(finder.findRequiredView(source, R.id.iv_channel2, "field 'ivChannel2'"), R.id.iv_channel2, "field 'ivChannel2'");
    target.ivChannel3 = finder.castView(finder.findRequiredView(source, R.id.iv_channel3, "field 'ivChannel3'"), R.id.iv_channel3, "field 'ivChannel3'");
    target.tvGame = finder.castView(finder.findRequiredView(source, R.id.tv_game, "field 'tvGame'"), R.id.tv_game, "field 'tvGame'");
    target.tvTao = finder.castView(finder.findRequiredView(source, R.id.tv_tao, "field 'tvTao'"), R.id.tv_tao, "field 'tvTao'");
    target.tvChannel1 = finder.castView(finder.findRequiredView(source, R.id.tv_channel1, "field 'tvChannel1'"), R.id.tv_channel1, "field 'tvChannel1'");
    target.tvChannel2 = finder.castView(finder.findRequiredView(source, R.id.tv_channel2, "field 'tvChannel2'"), R.id.tv_channel2, "field 'tvChannel2'");
    target.tvChannel3 = finder.castView(finder.findRequiredView(source, R.id.tv_channel3, "field 'tvChannel3'"), R.id.tv_channel3, "field 'tvChannel3'");
    // From here on the views get a listener but no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_user_message, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_change, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_scan, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    // rl_shop is wired the same way, but onViewClick has no case for its id, so a tap on it passes
    // through the switch without doing anything.
    view = finder.findRequiredView(source, R.id.rl_shop, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_qr_code, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * Nulls the same 19 fields that inject assigned. The click listeners stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.rivHeader = null;
    target.tvUserName = null;
    target.tvUserType = null;
    target.rlBonus = null;
    target.rlGame = null;
    target.rlTao = null;
    target.rlChannel1 = null;
    target.rlChannel2 = null;
    target.rlChannel3 = null;
    target.ivGame = null;
    target.ivTao = null;
    target.ivChannel1 = null;
    target.ivChannel2 = null;
    target.ivChannel3 = null;
    target.tvGame = null;
    target.tvTao = null;
    target.tvChannel1 = null;
    target.tvChannel2 = null;
    target.tvChannel3 = null;
  }
}
