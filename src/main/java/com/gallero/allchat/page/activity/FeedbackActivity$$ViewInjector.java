/*
 * Looks up each view of the feedback screen by id, casts it into the matching field of the target
 * activity, and hooks the picture, confirm and back views to the target's single onViewClick
 * handler through debouncing listeners. inject has to run before the activity reads any of these
 * fields. reset later sets every stored field back to null.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.nice_spinner.NiceSpinner;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.nsp_type, "field 'nspType'");
    target.nspType = (NiceSpinner) finder.castView(view, R.id.nsp_type, "field 'nspType'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = (EditText) finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    // The picture view is both stored in a field and given a click listener, so its lookup
    // description names the field and the method. The cast below reuses the same found view.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClick'");
    target.ivPicture = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_length, "field 'tvCurrentLength'");
    target.tvCurrentLength = (TextView) finder.castView(view, R.id.tv_current_length, "field 'tvCurrentLength'");
    // Like the picture view, the confirm button is stored and also wired to onViewClick, which
    // tells the clicks apart by view id.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back view is only wired for clicks and never stored, which is why reset has no field to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.nspType = null;
    target.etFeedback = null;
    target.ivPicture = null;
    target.tvCurrentLength = null;
    target.btnConfirm = null;
  }
}
