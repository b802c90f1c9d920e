/*
 * Carries one float font scale, fixed by the constructor and replaceable through setFontScale; no
 * range is enforced.
 */
package com.gallero.allchat.event;

public class SetFontSizeEvent {
    private float fontScale;

    public SetFontSizeEvent(float fontScale) {
        this.fontScale = fontScale;
    }

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }
}
