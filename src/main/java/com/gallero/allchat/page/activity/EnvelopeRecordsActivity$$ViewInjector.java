/*
 * Binds the views and click handlers that EnvelopeRecordsActivity uses. inject looks up each
 * required view by resource id in the given source, casts it to the type of the matching field and
 * stores it there. It then attaches debounced click listeners to the back and menu buttons, and
 * both forward to onViewClick. reset sets the ten view fields back to null but does not remove the
 * click listeners. The activity's fields stay null until inject has run.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class EnvelopeRecordsActivity$$ViewInjector<T extends EnvelopeRecordsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found in source, and the quoted description
        // names the field in the error message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTilte'");
        // castView casts the found view to the field's declared type, so a layout view of the
        // wrong class fails here rather than later.
        target.tvTilte = finder.castView(view, R.id.tv_title, "field 'tvTilte'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = finder.findRequiredView(source, R.id.rl_grab_brief, "field 'rlGrabBrief'");
        target.rlGrabBrief = finder.castView(view, R.id.rl_grab_brief, "field 'rlGrabBrief'");
        view = finder.findRequiredView(source, R.id.rv_grab_records, "field 'rvGrabRecords'");
        target.rvGrabRecords = finder.castView(view, R.id.rv_grab_records, "field 'rvGrabRecords'");
        view = finder.findRequiredView(source, R.id.tv_grab_number, "field 'tvGrabNumber'");
        target.tvGrabNumber = finder.castView(view, R.id.tv_grab_number, "field 'tvGrabNumber'");
        view = finder.findRequiredView(source, R.id.tv_grab_luckiest_number, "field 'tvGrabLuckiestNumber'");
        target.tvGrabLuckiestNumber = finder.castView(view, R.id.tv_grab_luckiest_number, "field 'tvGrabLuckiestNumber'");
        view = finder.findRequiredView(source, R.id.tv_send_brief, "field 'tvSendBrief'");
        target.tvSendBrief = finder.castView(view, R.id.tv_send_brief, "field 'tvSendBrief'");
        view = finder.findRequiredView(source, R.id.rv_send_records, "field 'rvSendRecords'");
        target.rvSendRecords = finder.castView(view, R.id.rv_send_records, "field 'rvSendRecords'");
        // The same local variable is reused for the buttons, which get listeners but are never
        // stored in fields.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not call onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared, and the listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.tvTilte = null;
        target.tvTip = null;
        target.tvMoney = null;
        target.rivHeader = null;
        target.rlGrabBrief = null;
        target.rvGrabRecords = null;
        target.tvGrabNumber = null;
        target.tvGrabLuckiestNumber = null;
        target.tvSendBrief = null;
        target.rvSendRecords = null;
    }
}
