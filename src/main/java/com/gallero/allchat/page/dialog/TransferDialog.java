/*
 * Shows a two-button dialog from the dialog_transfer_group layout with one HTML-formatted message,
 * built through a Builder. The Builder collects settings into a ControllerParams that build()
 * attaches to a fragment from getCurrentDialog(). onCreateView applies the settings and wires each
 * button to dismiss first, then run a consumable hook, then the OnDialogButtonClickListener.
 * Subclasses can supply the root view, the body and the Bundle each callback receives.
 */
package com.gallero.allchat.page.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallero.allchat.R;

public class TransferDialog extends DialogFragment {

    private static final String COMMON_DIALOG_PARAMS = "transfer_dialog_params";

    /**
     * This is set only by Builder.build(). When it is null, no message, labels or cancelability
     * are applied, and clicks only dismiss.
     */
    private TransferDialog.ControllerParams params;

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog背景色为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A subclass view from getDialogView must carry the ids used below, since none of the
        // lookups are null-checked.
        View dialogView = getDialogView();
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), R.layout.dialog_transfer_group, null);
        }

        final Button negativeButton = (Button) dialogView.findViewById(R.id.dialog_btn_negative);
        final Button positiveButton = (Button) dialogView.findViewById(R.id.dialog_btn_positive);
        final View separateView = dialogView.findViewById(R.id.dialog_v_btn_separate);

        final RelativeLayout contentContainer = (RelativeLayout) dialogView.findViewById(R.id.dialog_content_container);

        final TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_tv_content);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs before the hook, so returning true from onNegativeClick skips the
                // listener but the dialog still closes.
                dismiss();
                if (onNegativeClick()) {
                    return;
                }
                if (TransferDialog.this.params != null && TransferDialog.this.params.listener != null) {
                    TransferDialog.this.params.listener.onNegativeClick(view, getNegativeDatas());
                }

            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPositiveClick()) {
                    return;
                }
                if (TransferDialog.this.params != null && TransferDialog.this.params.listener != null) {
                    TransferDialog.this.params.listener.onPositiveClick(view, getPositiveDatas());
                }

            }
        });

        if (params != null) {
            // A custom body from onCreateContentView replaces everything in the container, and the
            // message is ignored.
            View contentView = onCreateContentView();
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
            } else {
                if (!TextUtils.isEmpty(params.contentMessage)) {
                    // The message is parsed as HTML after toString(), which discards existing
                    // spans. Null or empty keeps the layout text.
                    contentText.setText(Html.fromHtml(params.contentMessage.toString()));
                }
            }

            if (params.positiveText > 0) {
                positiveButton.setText(params.positiveText);
            }

            // Values are string resource ids, and 0 (never set) keeps the layout's label.
            if (params.negativeText > 0) {
                negativeButton.setText(params.negativeText);
            }

            // In single-button mode, cancel and the divider are gone, and confirm gets the
            // single-button background.
            if (params.isOnlyConfirm) {
                negativeButton.setVisibility(View.GONE);
                separateView.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.common_dialog_single_positive_seletor);
            }
            // Because the flag defaults to false, a dialog built without isCancelable(true) cannot
            // be dismissed by back or an outside touch.
            setCancelable(params.isCancelable);
        }

        // getDialog() is null when the fragment is not shown as a dialog. The feature request must
        // precede setting the window content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialogView;
    }

    private void setParams(TransferDialog.ControllerParams params) {
        this.params = params;
    }


    /**
     * One ControllerParams is shared by all setters and passed uncopied to the dialog in build(),
     * so later changes reach the built dialog.
     */
    public static class Builder {

        private TransferDialog.ControllerParams params;

        public Builder() {
            params = new TransferDialog.ControllerParams();
        }

        public TransferDialog.Builder setContentMessage(CharSequence contentMessage) {
            params.contentMessage = contentMessage;
            return this;
        }

        public TransferDialog.Builder isCancelable(boolean isCancelable) {
            params.isCancelable = isCancelable;
            return this;
        }

        public TransferDialog.Builder setButtonText(int positiveText, int negativeText) {
            params.positiveText = positiveText;
            params.negativeText = negativeText;
            return this;
        }

        public TransferDialog.Builder setDialogButtonClickListener(OnDialogButtonClickListener listener) {
            params.listener = listener;
            return this;
        }

        public TransferDialog.Builder setExpandParams(Bundle expandParams) {
            params.expandParams = expandParams;
            return this;
        }

        public TransferDialog.Builder setIsOnlyConfirm(boolean isOnlyConfirm) {
            params.isOnlyConfirm = isOnlyConfirm;
            return this;
        }

        public TransferDialog build() {
            TransferDialog dailog = getCurrentDialog();
            dailog.setParams(params);
            return dailog;
        }

        protected TransferDialog getCurrentDialog() {
            // Override point for a Builder subclass that needs a TransferDialog subclass.
            return new TransferDialog();
        }
    }

    /**
     * Null when the dialog was not built or no Bundle was given. Otherwise it is the same Bundle
     * object the Builder received.
     */
    public Bundle getExpandParams() {
        if (params == null) {
            return null;
        }
        return params.expandParams;
    }


    /**
     * Unset fields keep Java defaults, such as false for isCancelable and isOnlyConfirm and 0 for
     * button ids.
     */
    private static class ControllerParams {

        public CharSequence contentMessage;

        public boolean isCancelable;

        public int positiveText;

        public int negativeText;

        public TransferDialog.OnDialogButtonClickListener listener;

        public Bundle expandParams;
        // 是否为单确定按钮
        private boolean isOnlyConfirm;
    }


    /**
     * 取消和确定按钮点击监听
     */
    public interface OnDialogButtonClickListener {
        void onPositiveClick(View view, Bundle datas);

        void onNegativeClick(View view, Bundle datas);
    }

    /**
     * Overridden to hand data to the listener's positive callback. The default sends null.
     */
    protected Bundle getPositiveDatas() {
        return null;
    }

    protected Bundle getNegativeDatas() {
        return null;
    }

    protected View getDialogView() {
        return null;
    }

    protected boolean onPositiveClick() {
        return false;
    }

    protected boolean onNegativeClick() {
        // Returning true lets a subclass handle cancel itself, and the listener is then skipped.
        return false;
    }

    protected View onCreateContentView() {
        return null;
    }
}
