/*
 * Binds AMapActivity's title text, map view and address text to their layout views by id, and
 * fails if any of them is missing. Clicks on the back button and on the navigation row go to the
 * activity's onViewClick through debouncing listeners. reset clears only the three view fields and
 * leaves the click listeners on the views.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.gallero.allchat.R;

public class AMapActivity$$ViewInjector<T extends AMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, and castView casts
    // the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rc_ext_amap, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.rc_ext_amap, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_navigation, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.mapView = null;
    target.tvAddress = null;
  }
}
