/*
 * Binds view iv_img from source into LookImageActivity's ivImg on inject, failing with the field
 * description if the view is missing, and sets ivImg back to null on reset.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class LookImageActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.LookImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void reset(T target) {
    target.ivImg = null;
  }
}
