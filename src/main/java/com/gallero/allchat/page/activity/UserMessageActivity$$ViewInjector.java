/*
 * Binds the profile screen's views into an activity of type T and wires its clicks. inject looks
 * up each view in source by id, casts it and stores it in the matching field of target. It also
 * hooks nine clickable views to one shared handler, onViewClick, which tells them apart by view
 * id. reset clears only the seven stored view fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.RoundImageView;

public class UserMessageActivity$$ViewInjector<T extends UserMessageActivity> implements ButterKnife.Injector<T> {
	/**
	 * Each findRequiredView call fails with an exception if the id is absent from source, and the
	 * description string names the field or method that needed it. A layout missing any of these
	 * ids therefore fails here rather than later with a null field.
	 */
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		View view;
		// riv_header is the only view that is both stored in a field and given a click handler, so
		// its description names both uses.
		view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader' and method 'onViewClick'");
		target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
		// DebouncingOnClickListener drops a click that follows another in quick succession, so a
		// double tap on any of these views reaches onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
		target.tvUserType = finder.castView(finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'"), R.id.tv_user_type, "field 'tvUserType'");
		target.tvChatNumber = finder.castView(finder.findRequiredView(source, R.id.tv_chat_number, "field 'tvChatNumber'"), R.id.tv_chat_number, "field 'tvChatNumber'");
		target.tvPersonalSignature = finder.castView(finder.findRequiredView(source, R.id.tv_personal_signature, "field 'tvPersonalSignature'"), R.id.tv_personal_signature, "field 'tvPersonalSignature'");
		target.tvPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'"), R.id.tv_phone_number, "field 'tvPhoneNumber'");
		// The remaining views are only click targets: they are looked up and given a listener, but
		// no field keeps a reference.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_mine_rqcode, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_allchat_account, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_personal_signature, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_phone_number, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_share_mine_card, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_logout, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
	}

	/**
	 * Only the seven view fields are nulled. The listeners set in inject stay on their views and
	 * still hold target.
	 */
	public void reset(T target) {
		target.tvTitle = null;
		target.rivHeader = null;
		target.tvUserName = null;
		target.tvUserType = null;
		target.tvChatNumber = null;
		target.tvPersonalSignature = null;
		target.tvPhoneNumber = null;
	}
}
