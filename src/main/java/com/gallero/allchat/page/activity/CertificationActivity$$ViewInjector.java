/*
 * Binds the views of CertificationActivity for ButterKnife. inject looks up twelve required views
 * by id and stores them in the activity's fields, then gives five more views each a debounced
 * click listener that forwards to the activity's onViewClick. reset clears only those twelve
 * fields, and the click listeners stay on the views. inject must run after the activity's layout
 * exists, because every lookup is required.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class CertificationActivity$$ViewInjector<T extends CertificationActivity> implements ButterKnife.Injector<T> {
  /**
   * The Finder resolves ids against source. findRequiredView throws when an id is absent, and
   * castView throws when the view found is not of the field's type. The quoted text names the
   * field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etName = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etIdCard = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'"), R.id.et_id_card, "field 'etIdCard'");
    target.ivCameraFront = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_camera_front, "field 'ivCameraFront'"), R.id.iv_camera_front, "field 'ivCameraFront'");
    target.tvFrontTip = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_front_tip, "field 'tvFrontTip'"), R.id.tv_front_tip, "field 'tvFrontTip'");
    target.ivFrontImg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_front_img, "field 'ivFrontImg'"), R.id.iv_front_img, "field 'ivFrontImg'");
    target.ivCameraBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_camera_back, "field 'ivCameraBack'"), R.id.iv_camera_back, "field 'ivCameraBack'");
    target.tvBackTip = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_back_tip, "field 'tvBackTip'"), R.id.tv_back_tip, "field 'tvBackTip'");
    target.ivBackImg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_back_img, "field 'ivBackImg'"), R.id.iv_back_img, "field 'ivBackImg'");
    target.ivCameraHold = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_camera_hold, "field 'ivCameraHold'"), R.id.iv_camera_hold, "field 'ivCameraHold'");
    target.tvHoldTip = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_hold_tip, "field 'tvHoldTip'"), R.id.tv_hold_tip, "field 'tvHoldTip'");
    target.ivHoldImg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_hold_img, "field 'ivHoldImg'"), R.id.iv_hold_img, "field 'ivHoldImg'");
    // One local is reused for all five click targets, and each gets its own listener. The clicked
    // view is passed on, so onViewClick must branch on its id.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // DebouncingOnClickListener calls doClick and then ignores further debounced clicks until it
    // re-enables itself on a later main-thread pass. A quick double tap therefore reaches
    // onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_id_card_positive_picture, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_id_card_negative_picture, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_id_card_hold_picture, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * Nulls the twelve view fields so the target no longer holds them. The click listeners set in
   * inject are not removed and still reference target.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etIdCard = null;
    target.ivCameraFront = null;
    target.tvFrontTip = null;
    target.ivFrontImg = null;
    target.ivCameraBack = null;
    target.tvBackTip = null;
    target.ivBackImg = null;
    target.ivCameraHold = null;
    target.tvHoldTip = null;
    target.ivHoldImg = null;
  }
}
