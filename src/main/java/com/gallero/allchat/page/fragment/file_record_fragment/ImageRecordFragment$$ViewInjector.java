/*
 * Binds four views of the inflated layout to ImageRecordFragment's package-private fields, looking
 * up each one by id as a required view and casting it to the field's type. reset nulls the same
 * fields, so they must not be used after it runs.
 */
package com.gallero.allchat.page.fragment.file_record_fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.allchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Any subclass of ImageRecordFragment is accepted, because only the four fields that class
 * declares are written.
 */
public class ImageRecordFragment$$ViewInjector<T extends ImageRecordFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text names the field in the error ButterKnife raises if the view with that id
        // is missing.
        target.refreshLayout = (SmartRefreshLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.llBlankReason = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
        target.tvBlankReason = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
        target.rvFiles = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.rv_files, "field 'rvFiles'"), R.id.rv_files, "field 'rvFiles'");
    }


    @Override
    public void reset(T target) {
        target.refreshLayout = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.rvFiles = null;
    }

}
