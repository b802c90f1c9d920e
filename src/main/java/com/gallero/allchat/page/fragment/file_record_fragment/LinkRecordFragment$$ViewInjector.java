/*
 * Binds the four views used by LinkRecordFragment to their layout IDs: inject finds each view in
 * the source, casts it and stores it in the target's field, and reset sets the same fields back to
 * null so the fragment drops its view references.
 */
package com.gallero.allchat.page.fragment.file_record_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class LinkRecordFragment$$ViewInjector<T extends com.gallero.allchat.page.fragment.file_record_fragment.LinkRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the ID is absent from the
    // layout, so every one of these IDs must exist.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.rv_files, "field 'rvFiles'");
    target.rvFiles = finder.castView(view, R.id.rv_files, "field 'rvFiles'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.rvFiles = null;
  }
}
