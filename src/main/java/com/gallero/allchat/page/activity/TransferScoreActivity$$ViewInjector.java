/*
 * Binds the transfer screen's title, score and remark fields, transfer button, header image, name
 * and score label to the activity by resource id. Clicks on the transfer and back buttons both go
 * to its single onViewClick handler, which tells them apart by view id. Every lookup is required,
 * so source must already contain each listed id when inject runs. reset clears the same fields
 * afterwards.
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

public class TransferScoreActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.TransferScoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of handing back null when the id is absent from source; the
    // quoted text only names the member in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_score, "field 'etScore'");
    target.etScore = finder.castView(view, R.id.et_score, "field 'etScore'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // The transfer button is both stored in a field and given a click listener. The debouncing
    // listener drops a second click that lands before the first has been dispatched, so a quick
    // double tap reaches onViewClick once.
    view = finder.findRequiredView(source, R.id.btn_transfer_score, "field 'btnTransferScore' and method 'onViewClick'");
    target.btnTransferScore = finder.castView(view, R.id.btn_transfer_score, "field 'btnTransferScore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    // The back button gets only a listener and no field, which is why reset leaves it out.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etScore = null;
    target.etRemark = null;
    target.btnTransferScore = null;
    target.rivHeader = null;
    target.tvName = null;
    target.tvScore = null;
  }
}
