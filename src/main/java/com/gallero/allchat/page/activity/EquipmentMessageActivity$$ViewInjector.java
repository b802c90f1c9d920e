/*
 * Binds EquipmentMessageActivity's four text fields by resource id and sends debounced back-button
 * clicks to onViewClick. reset sets those four fields back to null but leaves the listener on the
 * view. Each lookup fails when its id is not found in the source, and the error message carries
 * the quoted field or method name.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class EquipmentMessageActivity$$ViewInjector<T extends EquipmentMessageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_phone_type_version, "field 'tvPhoneTypeVersion'");
        target.tvPhoneTypeVersion = finder.castView(view, R.id.tv_phone_type_version, "field 'tvPhoneTypeVersion'");
        view = finder.findRequiredView(source, R.id.tv_ip, "field 'tvIp'");
        target.tvIp = finder.castView(view, R.id.tv_ip, "field 'tvIp'");
        // The back button is looked up only to attach the listener and is not stored in a field.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Clears the field references only, so the back button keeps its debounced listener.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.tvVersion = null;
        target.tvPhoneTypeVersion = null;
        target.tvIp = null;
    }
}
