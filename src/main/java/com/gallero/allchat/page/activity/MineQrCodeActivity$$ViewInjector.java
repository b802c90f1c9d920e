/*
 * Binds MineQrCodeActivity's title, QR image, avatar, name and brief text views by resource id and
 * forwards back-button clicks to onViewClick; reset clears the five fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class MineQrCodeActivity$$ViewInjector<T extends MineQrCodeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'");
        target.ivQr = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'"),
                R.id.iv_qr, "field 'ivQr'");
        // riv_header is cast to plain ImageView, so any ImageView subclass placed in the layout
        // satisfies the cast.
        target.rivHeader = (ImageView) finder.castView(finder.findRequiredView(source, R.id.riv_header,
                "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
        target.tvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"),
                R.id.tv_name, "field 'tvName'");
        target.tvBrief = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_brief, "field 'tvBrief'"),
                R.id.tv_brief, "field 'tvBrief'");
        // The back button is looked up only to attach a debounced listener and is not stored on
        // the target, so reset has nothing to clear for it.
        View view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulling these references leaves the back button's click listener in place.
        target.tvTitle = null;
        target.ivQr = null;
        target.rivHeader = null;
        target.tvName = null;
        target.tvBrief = null;
    }
}
