package com.gallero.allchat.page.dialog;

import android.view.View;

import com.gallero.allchat.R;

/**
 * Asks the user to bind a bank card first; the positive button leads to binding.
 */
public class BindBankCardDialog extends CommonDialog {

    @Override
    protected View getDialogView() {
        return View.inflate(getContext(), R.layout.dialog_bind_bank_card, null);
    }

    public interface OnDialogButtonClickListener extends CommonDialog.OnDialogButtonClickListener {
    }

    public static class Builder extends CommonDialog.Builder {
        @Override
        public BindBankCardDialog build() {
            return (BindBankCardDialog) super.build();
        }

        @Override
        protected CommonDialog getCurrentDialog() {
            return new BindBankCardDialog();
        }
    }
}
