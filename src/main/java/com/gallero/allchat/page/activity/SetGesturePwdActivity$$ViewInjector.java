/*
 * Binds the gesture-setup screen's title, pattern view and tip text to the activity's fields, and
 * sends back-button clicks to onViewClick through a debouncing listener. inject fails with the
 * quoted description if a required view is missing or has the wrong type, and reset nulls the
 * three stored fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.star.lockpattern.widget.LockPatternView;

public class SetGesturePwdActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.SetGesturePwdActivity>
        implements ButterKnife.Injector<T>
{
    public void inject (final butterknife.ButterKnife.Finder finder, final T target,
            Object source)
    {
        target.tvTitle = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_title,
                        "field 'tvTitle'"), R.id.tv_title,
                "field 'tvTitle'");
        target.lockPatternView = (LockPatternView) finder.castView(
                finder.findRequiredView(source, R.id.lockPatternView,
                        "field 'lockPatternView'"), R.id.lockPatternView,
                "field 'lockPatternView'");
        target.tvTip = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"),
                R.id.tv_tip, "field 'tvTip'");
        // The back button is not kept in a field; it only needs its click listener, so reset
        // leaves it alone.
        View v = finder.findRequiredView(source, R.id.btn_back,
                "method 'onViewClick'");
        v.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick (
                            android.view.View view)
                    {
                        target.onViewClick(view);
                    }
                });
    }

    /**
     * Clears exactly the fields that inject assigned, so code touching them after reset sees null
     * rather than a stale view.
     */
    public void reset (T target)
    {
        target.tvTitle = null;
        target.lockPatternView = null;
        target.tvTip = null;
    }
}
