/*
 * Binds the signature screen's views into the activity's package-visible fields once the source is
 * available. The title, action button and sign input are looked up by id and cast. Clicks on both
 * the action and back buttons go to the single onViewClick handler.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class UpdatePersonalSignActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.UpdatePersonalSignActivity>
		implements ButterKnife.Injector<T> {
	@Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
		// findRequiredView throws if the id is absent, and the quoted text names the member in
		// that error.
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
		target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
		// The debounced listener drops rapid repeat taps, so a double tap runs onViewClick once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onViewClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.et_personal_sign, "field 'etPersonalSing'");
		target.etPersonalSing = finder.castView(view, R.id.et_personal_sign, "field 'etPersonalSing'");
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
	 * Clears only the three field references; the click listeners stay attached to their views.
	 */
	@Override public void reset(T target) {
		target.tvTitle = null;
		target.btnAction = null;
		target.etPersonalSing = null;
	}
}
