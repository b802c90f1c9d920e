/*
 * A builder collects the content view, size, input modes and dismiss listener, and create passes
 * them to the private constructor. That constructor makes one PopupWindow, which the show methods
 * and dissmiss then drive. The show methods return the same wrapper, so calls can be chained after
 * create.
 */
package com.gallero.allchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable PopupWindow built from a view; a touch outside or the back key dismisses it.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The last argument makes the popup focusable, so it takes key events such as back and can
        // host typing.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // Setting a background, even a transparent one, together with outside-touchable lets a
        // touch outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // -1 is the builder's "not set" value and leaves PopupWindow's own modes untouched.
        if (builder.inputMethodMode != -1) popupWindow.setInputMethodMode(builder.inputMethodMode);
        if (builder.softInputMode != -1) popupWindow.setSoftInputMode(builder.softInputMode);
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        /**
         * -2 is WRAP_CONTENT, so a popup without a size call wraps its view.
         */
        private int width = -2;
        private int height = -2;
        private int inputMethodMode = -1;
        private int softInputMode = -1;
        private PopupWindow.OnDismissListener onDismissListener;

        /**
         * The context is not kept.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setInputMethodMode(int mode) {
            inputMethodMode = mode;
            return this;
        }

        public PopupWindowBuilder setSoftInputMode(int mode) {
            softInputMode = mode;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
