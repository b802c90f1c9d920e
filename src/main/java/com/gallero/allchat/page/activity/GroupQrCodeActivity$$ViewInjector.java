/*
 * Binds four views of a GroupQrCodeActivity to its fields and routes back-button clicks through a
 * debouncing listener to the activity's onViewClick; reset clears those fields again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class GroupQrCodeActivity$$ViewInjector<T extends GroupQrCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout, and the quoted field name
    // appears in that error; castView then checks the view's type.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rivHeader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.ivQr = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'"), R.id.iv_qr, "field 'ivQr'");
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          // The debouncing base class drops a click that follows another too closely, so a quick
          // double tap on back calls onViewClick only once.
          @Override
          public void doClick(View view) {
            target.onViewClick(view);
          }
        });
  }

  /**
   * Only the fields are cleared; the back button keeps its listener, which still holds the target.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.rivHeader = null;
    target.tvName = null;
    target.ivQr = null;
  }
}
