/*
 * Shows a two-button dialog with a tip line at the top and a message in the middle, configured
 * through a Builder. The Builder fills one ControllerParams object, and build() passes it to a new
 * fragment from getCurrentDialog(). onCreateView then reads it to set the texts, button labels,
 * single-button mode and cancelability, and it wires both buttons. Protected hooks let a subclass
 * supply the root view, replace the body, consume a click or pass a Bundle to the listener.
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

/**
 *   tip文字和内容内容
 */

public class DialogWithTip extends DialogFragment {

    /**
     * Only the Builder sets this. It stays null for an instance made with the no-arg constructor,
     * for example one the framework recreates. The layout's defaults then stay, and clicks reach
     * no listener.
     */
    private DialogWithTip.ControllerParams params;


    /**
     * A fully transparent background lets the layout's own background show instead of the default
     * dialog frame.
     */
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
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), R.layout.dialog_with_tip, null);
        }

        final Button negativeButton = (Button) dialogView.findViewById(R.id.dialog_btn_negative);//取消
        final Button positiveButton = (Button) dialogView.findViewById(R.id.dialog_btn_positive);//确认
        final View separateView = dialogView.findViewById(R.id.dialog_v_btn_separate);//分割线

        final RelativeLayout contentContainer = (RelativeLayout) dialogView.findViewById(R.id.dialog_content_container);

        final TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_tv_content);

        final TextView tipText = (TextView) dialogView.findViewById(R.id.dialog_tv_tip);


        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it closes even when onNegativeClick returns
                // true to consume the click and skip the listener.
                dismiss();
                if (onNegativeClick()) {
                    return;
                }
                if (DialogWithTip.this.params != null && DialogWithTip.this.params.listener != null) {
                    DialogWithTip.this.params.listener.onNegativeClick(view, getNegativeDatas());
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
                if (DialogWithTip.this.params != null && DialogWithTip.this.params.listener != null) {
                    DialogWithTip.this.params.listener.onPositiveClick(view, getPositiveDatas());
                }

            }
        });

        if (params != null) {
            // A non-null view from onCreateContentView replaces every child of the container, and
            // neither message is applied.
            View contentView = onCreateContentView();
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
            } else {
                // The text is flattened with toString() and parsed as HTML, so existing spans are
                // lost and tags such as <b> render. A null or empty message keeps the layout text.
                if (!TextUtils.isEmpty(params.contentMessage)) {
                    contentText.setText(Html.fromHtml(params.contentMessage.toString()));
                }

                if (!TextUtils.isEmpty(params.tipMessage)) {
                    tipText.setText(Html.fromHtml(params.tipMessage.toString()));
                }
            }

            // Button texts are string resource ids, and the default 0 keeps the layout's label.
            if (params.positiveText > 0) {
                positiveButton.setText(params.positiveText);
            }

            if (params.negativeText > 0) {
                negativeButton.setText(params.negativeText);
            }

            if (params.isOnlyConfirm) {
                negativeButton.setVisibility(View.GONE);
                separateView.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.common_dialog_single_positive_seletor);
            }
            // isCancelable defaults to false, so the dialog ignores back and outside touches
            // unless the Builder set it to true.
            setCancelable(params.isCancelable);
        }

        // getDialog() is null when the fragment is not shown as a dialog. The title feature must
        // be requested before the window's content is set, which is why this happens here.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialogView;
    }

    private void setParams(DialogWithTip.ControllerParams params) {
        this.params = params;
    }


    /**
     * Every setter writes into the same ControllerParams, and build() hands over that object
     * itself. Setters called after build() therefore still change the built dialog, and a second
     * build() shares the same settings.
     */
    public static class Builder {

        private DialogWithTip.ControllerParams params;

        public Builder() {
            params = new DialogWithTip.ControllerParams();
        }

        public DialogWithTip.Builder setTipMessage(CharSequence tipMessage) {
            params.tipMessage = tipMessage;
            return this;
        }

        public DialogWithTip.Builder setContentMessage(CharSequence contentMessage) {
            params.contentMessage = contentMessage;
            return this;
        }

        public DialogWithTip.Builder isCancelable(boolean isCancelable) {
            params.isCancelable = isCancelable;
            return this;
        }

        public DialogWithTip.Builder setButtonText(int positiveText, int negativeText) {
            params.positiveText = positiveText;
            params.negativeText = negativeText;
            return this;
        }

        public DialogWithTip.Builder setDialogButtonClickListener(DialogWithTip.OnDialogButtonClickListener listener) {
            params.listener = listener;
            return this;
        }

        public DialogWithTip.Builder setExpandParams(Bundle expandParams) {
            params.expandParams = expandParams;
            return this;
        }

        public DialogWithTip.Builder setIsOnlyConfirm(boolean isOnlyConfirm) {
            params.isOnlyConfirm = isOnlyConfirm;
            return this;
        }

        public DialogWithTip build() {
            DialogWithTip dailog = getCurrentDialog();
            dailog.setParams(params);
            return dailog;
        }

        protected DialogWithTip getCurrentDialog() {
            return new DialogWithTip();
        }
    }

    public Bundle getExpandParams() {
        if (params == null) {
            return null;
        }
        return params.expandParams;
    }


    /**
     * Unset fields keep Java defaults: null texts, 0 ids and false flags.
     */
    private static class ControllerParams {

        public CharSequence contentMessage;//中间文字内容

        public CharSequence tipMessage;//顶部文字内容

        public boolean isCancelable;

        public int positiveText;

        public int negativeText;

        public DialogWithTip.OnDialogButtonClickListener listener;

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

    protected Bundle getPositiveDatas() {
        return null;
    }

    protected Bundle getNegativeDatas() {
        return null;
    }

    protected View getDialogView() {
        return null;
    }

    /**
     * Returning true suppresses the listener but not the dismissal.
     */
    protected boolean onPositiveClick() {
        return false;
    }

    protected boolean onNegativeClick() {
        return false;
    }

    protected View onCreateContentView() {
        return null;
    }
}
