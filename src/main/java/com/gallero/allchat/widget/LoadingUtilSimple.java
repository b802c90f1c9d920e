package com.gallero.allchat.widget;

import com.library.base.util.LoadingUtil;

/**
 * The plain loading dialog of the workers' startLoading/finishLoading: the same single dialog as
 * LoadingUtil, with its default text.
 */
public class LoadingUtilSimple {

    public static void show() {
        LoadingUtil.show();
    }

    public static void hidden() {
        LoadingUtil.hidden();
    }
}
