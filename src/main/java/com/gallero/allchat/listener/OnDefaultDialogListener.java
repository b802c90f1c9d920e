/*
 * Pair of callbacks a dialog can invoke when the user cancels or confirms.
 */
package com.gallero.allchat.listener;

public interface OnDefaultDialogListener {
    void onCancel();

    void onConfirm();
}
