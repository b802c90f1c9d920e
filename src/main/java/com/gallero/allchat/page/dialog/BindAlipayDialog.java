package com.gallero.allchat.page.dialog;

import android.view.View;

import com.gallero.allchat.R;

/**
 * Asks the user to bind an Alipay account first; the positive button leads to binding.
 */
public class BindAlipayDialog extends CommonDialog {

    @Override
    protected View getDialogView() {
        return View.inflate(getContext(), R.layout.dialog_bind_alipay, null);
    }

    public interface OnDialogButtonClickListener extends CommonDialog.OnDialogButtonClickListener {
    }

    public static class Builder extends CommonDialog.Builder {
        @Override
        public BindAlipayDialog build() {
            return (BindAlipayDialog) super.build();
        }

        @Override
        protected CommonDialog getCurrentDialog() {
            return new BindAlipayDialog();
        }
    }
}
