package com.gallero.allchat;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * ButterKnife turns clicks back on through a main-looper post; Robolectric drops pending posts between
 * tests, so each test starts with clicks on, as a freshly started app does.
 */
@Implements(DebouncingOnClickListener.class)
public class ShadowDebouncingOnClickListener {
    @Resetter
    public static void reset() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
