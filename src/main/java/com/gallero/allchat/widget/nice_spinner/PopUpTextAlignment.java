package com.gallero.allchat.widget.nice_spinner;

import android.view.Gravity;

/**
 * Horizontal placement of the item texts in the spinner's popup list.
 */
public enum PopUpTextAlignment {
    START(Gravity.START),
    END(Gravity.END),
    CENTER(Gravity.CENTER_HORIZONTAL);

    private final int gravity;

    PopUpTextAlignment(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
