/*
 * Shows a save-image confirmation as a plain Dialog whose views are bound through ButterKnife.
 * onBtnClick branches on the clicked id: cancel and confirm notify the optional
 * OnDefaultDialogListener and then dismiss, while a tap on the container dismisses without
 * notifying anyone.
 */
package com.gallero.allchat.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallero.allchat.R;
import com.gallero.allchat.listener.OnDefaultDialogListener;

public class DialogSaveImage extends Dialog {

    private OnDefaultDialogListener onDefaultTipsListener = null;

    @InjectView(R.id.rl_container)
    RelativeLayout rlContainer;

    @InjectView(R.id.dialog_btn_negative)
    TextView mBtnCancel;

    @InjectView(R.id.dialog_btn_positive)
    TextView mBtnConfirm;

    public DialogSaveImage(@NonNull Context context) {
        // The layout must be set before ButterKnife.inject, because injection looks up
        // rl_container and both buttons in the content view and requires all three.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_save_image);
        ButterKnife.inject(this);
    }

    public void setOnDefaultTipsListener(OnDefaultDialogListener onDefaultTipsListener) {
        this.onDefaultTipsListener = onDefaultTipsListener;
    }

    @OnClick({R.id.dialog_btn_negative, R.id.dialog_btn_positive,R.id.rl_container})
    public void onBtnClick(View view) {
        // Ids not listed here are ignored; only these three views are bound to this method.
        switch (view.getId()) {
            case R.id.dialog_btn_negative:
                // The listener runs before dismiss, so it sees the dialog still showing; with no
                // listener set, the button just closes the dialog.
                if (null != onDefaultTipsListener) {
                    onDefaultTipsListener.onCancel();
                }
                dismiss();
                break;
            case R.id.dialog_btn_positive:
                if (null != onDefaultTipsListener) {
                    onDefaultTipsListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.rl_container:
                // Closes without calling onCancel, so listeners are told only about button clicks.
                dismiss();
                break;
        }
    }
}
