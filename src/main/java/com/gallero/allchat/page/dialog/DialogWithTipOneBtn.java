/*
 * Shows a dialog from the dialog_with_tip_one_btn layout with a top tip and a middle message,
 * configured through a chained Builder. build() creates the fragment with getCurrentDialog() and
 * attaches the Builder's ControllerParams. onCreateView later turns these into texts, labels, the
 * single-button option and cancelability, and it wires both buttons. Overridable hooks decide the
 * root view, the body, whether a click is consumed and which Bundle the
 * OnDialogButtonClickListener receives.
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

public class DialogWithTipOneBtn extends DialogFragment {

    /**
     * This is null unless the dialog came from the Builder. In that case onCreateView skips all
     * configuration and the click handlers call no listener.
     */
    private DialogWithTipOneBtn.ControllerParams params;

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog背景色为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = getDialogView();
        // A view from getDialogView must contain every id looked up below, because each result is
        // cast and used without a null check.
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), R.layout.dialog_with_tip_one_btn, null);
        }

        final Button negativeButton = (Button) dialogView.findViewById(R.id.dialog_btn_negative);
        final Button positiveButton = (Button) dialogView.findViewById(R.id.dialog_btn_positive);
        final View separateView = dialogView.findViewById(R.id.dialog_v_btn_separate);

        final RelativeLayout contentContainer = (RelativeLayout) dialogView.findViewById(R.id.dialog_content_container);

        final TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_tv_content);

        final TextView tipText = (TextView) dialogView.findViewById(R.id.dialog_tv_tip);


        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the hook, so the dialog closes even when onNegativeClick
                // consumes the click.
                dismiss();
                if (onNegativeClick()) {
                    return;
                }
                if (DialogWithTipOneBtn.this.params != null && DialogWithTipOneBtn.this.params.listener != null) {
                    DialogWithTipOneBtn.this.params.listener.onNegativeClick(view, getNegativeDatas());
                }

            }
        });

        // Same sequence for confirm: dismiss, then let onPositiveClick consume the click.
        // Otherwise the listener receives getPositiveDatas(), which is null by default.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPositiveClick()) {
                    return;
                }
                if (DialogWithTipOneBtn.this.params != null && DialogWithTipOneBtn.this.params.listener != null) {
                    DialogWithTipOneBtn.this.params.listener.onPositiveClick(view, getPositiveDatas());
                }

            }
        });

        if (params != null) {
            // When this returns a view, the container's children are replaced, and the tip and
            // message are not set.
            View contentView = onCreateContentView();
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
            } else {
                // toString() drops any spans, and the string is parsed as HTML, so markup like
                // <br> becomes a line break.
                if (!TextUtils.isEmpty(params.contentMessage)) {
                    contentText.setText(Html.fromHtml(params.contentMessage.toString()));
                }

                if (!TextUtils.isEmpty(params.tipMessage)) {
                    tipText.setText(Html.fromHtml(params.tipMessage.toString()));
                }
            }

            // setText(int) treats the value as a string resource id. Zero, the default, means
            // setButtonText was never called, so the layout label stays.
            if (params.positiveText > 0) {
                positiveButton.setText(params.positiveText);
            }

            if (params.negativeText > 0) {
                negativeButton.setText(params.negativeText);
            }

            // With only a confirm button, the cancel button and its divider are removed from
            // layout, and confirm takes the background meant for a lone button.
            if (params.isOnlyConfirm) {
                negativeButton.setVisibility(View.GONE);
                separateView.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.common_dialog_single_positive_seletor);
            }
            // Without Builder.isCancelable(true), the false default makes back presses and outside
            // touches ignored.
            setCancelable(params.isCancelable);
        }

        // The dialog is absent when the fragment is embedded rather than shown as a dialog. The
        // no-title request has to come before the dialog's content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialogView;
    }

    private void setParams(DialogWithTipOneBtn.ControllerParams params) {
        this.params = params;
    }


    /**
     * All setters mutate one shared ControllerParams. build() gives the dialog that same instance,
     * so later setter calls still affect it.
     */
    public static class Builder {

        private DialogWithTipOneBtn.ControllerParams params;

        public Builder() {
            params = new DialogWithTipOneBtn.ControllerParams();
        }

        /**
         * 顶部提示
         */
        public DialogWithTipOneBtn.Builder setTipMessage(CharSequence tipMessage) {
            params.tipMessage = tipMessage;
            return this;
        }

        /**
         * 中间文字内容
         */
        public DialogWithTipOneBtn.Builder setContentMessage(CharSequence contentMessage) {
            params.contentMessage = contentMessage;
            return this;
        }

        public DialogWithTipOneBtn.Builder isCancelable(boolean isCancelable) {
            params.isCancelable = isCancelable;
            return this;
        }

        /**
         * 按钮文字
         */
        public DialogWithTipOneBtn.Builder setButtonText(int positiveText, int negativeText) {
            params.positiveText = positiveText;
            params.negativeText = negativeText;
            return this;
        }


        public DialogWithTipOneBtn.Builder setDialogButtonClickListener(DialogWithTipOneBtn.OnDialogButtonClickListener listener) {
            params.listener = listener;
            return this;
        }

        public DialogWithTipOneBtn.Builder setExpandParams(Bundle expandParams) {
            params.expandParams = expandParams;
            return this;
        }


        public DialogWithTipOneBtn.Builder setIsOnlyConfirm(boolean isOnlyConfirm) {
            params.isOnlyConfirm = isOnlyConfirm;
            return this;
        }

        public DialogWithTipOneBtn build() {
            DialogWithTipOneBtn dailog = getCurrentDialog();
            dailog.setParams(params);
            return dailog;
        }

        /**
         * A subclass Builder overrides this to build a subclass, which still gets the collected
         * params from build().
         */
        protected DialogWithTipOneBtn getCurrentDialog() {
            return new DialogWithTipOneBtn();
        }
    }

    /**
     * Returns the stored Bundle reference, or null when params or the Bundle were never set.
     */
    public Bundle getExpandParams() {
        if (params == null) {
            return null;
        }
        return params.expandParams;
    }


    /**
     * Unset fields stay at Java defaults. The private isOnlyConfirm is still readable by the
     * enclosing classes through nested-class access.
     */
    private static class ControllerParams {

        // 中间文字内容
        public CharSequence contentMessage;
        //顶部提示
        public CharSequence tipMessage;

        public boolean isCancelable;

        public int positiveText;

        public int negativeText;

        public DialogWithTipOneBtn.OnDialogButtonClickListener listener;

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
     * Subclasses return a Bundle here to pass values to the listener's positive callback.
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

    /**
     * True means the subclass handled cancel itself, and the listener is skipped.
     */
    protected boolean onNegativeClick() {
        return false;
    }

    //中间文字
    protected View onCreateContentView() {
        // Consulted only when params exist, and a non-null result wins over both text messages.
        return null;
    }
}
