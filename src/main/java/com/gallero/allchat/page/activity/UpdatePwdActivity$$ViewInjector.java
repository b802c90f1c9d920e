/*
 * Binds the password screen's views into the activity's fields. The title, action button and the
 * old, new and confirm password inputs are each found by id and must exist. The action and back
 * buttons both send debounced clicks to onViewClick, which tells them apart by view id.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class UpdatePwdActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.UpdatePwdActivity>
		implements ButterKnife.Injector<T> {
	@Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
		target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onViewClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
		target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
		view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
		target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
		view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
		target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
		// The back button is bound only for its click, so it gets no field and reset has nothing
		// to clear for it.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onViewClick(p0);
				}
			});
	}

	/**
	 * Nulls the five field references; the click listeners set in inject remain on the views.
	 */
	@Override public void reset(T target) {
		target.tvTitle = null;
		target.btnAction = null;
		target.etOldPwd = null;
		target.etPwd = null;
		target.etConfirmPwd = null;
	}
}
