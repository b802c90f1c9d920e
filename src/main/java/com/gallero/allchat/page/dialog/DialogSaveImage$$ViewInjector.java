/*
 * Binds the rl_container view and the negative and positive buttons of a DialogSaveImage to its
 * fields, and sends clicks on all three to its onBtnClick. Each click handler is a
 * DebouncingOnClickListener, so a click arriving right after another is ignored. reset clears the
 * three fields again.
 */
package com.gallero.allchat.page.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class DialogSaveImage$$ViewInjector<T extends com.gallero.allchat.page.dialog.DialogSaveImage> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message;
        // castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer' and method 'onBtnClick'");
        target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_btn_negative, "field 'mBtnCancel' and method 'onBtnClick'");
        target.mBtnCancel = finder.castView(view, R.id.dialog_btn_negative, "field 'mBtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_btn_positive, "field 'mBtnConfirm' and method 'onBtnClick'");
        target.mBtnConfirm = finder.castView(view, R.id.dialog_btn_positive, "field 'mBtnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are nulled; the click listeners attached in inject stay on the views.
        target.rlContainer = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
    }
}
