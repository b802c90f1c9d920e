/*
 * Binds the views of the group-creation layout to the activity's fields and sends clicks on the
 * next-step button, the image view and the back button to the activity's onViewClick. The click
 * handlers share that one method, which tells them apart by view id. reset clears the bound fields
 * again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class CreateGroupNextStepActivity$$ViewInjector<T extends CreateGroupNextStepActivity> implements ButterKnife.Injector<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		// The view is looked up once and used both for the field and for the click listener, so
		// the description names both uses and a failed lookup reports them together.
		View view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
		target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
		// DebouncingOnClickListener ignores a click that follows another one too closely, so a
		// quick double tap calls onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.riv_choose_img, "field 'rivChooseImg' and method 'onViewClick'");
		target.rivChooseImg = finder.castView(view, R.id.riv_choose_img, "field 'rivChooseImg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		target.etGroupName = finder.castView(finder.findRequiredView(source, R.id.et_group_name, "field 'etGroupName'"), R.id.et_group_name, "field 'etGroupName'");
		target.rvContacts = finder.castView(finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'"), R.id.rv_contacts, "field 'rvContacts'");
		target.tvFriendsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_friends_number, "field 'tvFriendsNumber'"), R.id.tv_friends_number, "field 'tvFriendsNumber'");
		// The back button gets a listener but no field, which is why reset has nothing to clear
		// for it.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		target.tvTitle = null;
		target.btnNextStep = null;
		target.rivChooseImg = null;
		target.etGroupName = null;
		target.rvContacts = null;
		target.tvFriendsNumber = null;
	}
}
