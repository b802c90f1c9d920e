/*
 * track, started from DisplayUtil.init, keeps the current activity reference up to date through
 * lifecycle callbacks. showTipText puts the single dialog on that activity, replacing one owned by
 * another activity. hidden dismisses and forgets it.
 */
package com.library.base.util;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * One modal progress dialog on the current activity (the one last created or resumed).
 */
public class LoadingUtil {
    /**
     * The reference is weak, so the static field does not keep a closed activity alive.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static ProgressDialog dialog;

    static void track(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { current = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                // A dialog left on a destroyed activity is dropped, so the next show builds one on
                // a live activity.
                if (dialog != null && dialog.getOwnerActivity() == a) hidden();
                if (current.get() == a) current = new WeakReference<>(null);
            }
        });
    }

    public static void show() {
        showTipText("加载中...");
    }

    public static void showTipText(String text) {
        Activity a = current.get();
        if (a == null || a.isFinishing()) return;
        // A dialog owned by another activity is dismissed first, and the next block builds a new
        // one.
        if (dialog != null && dialog.getOwnerActivity() != a) hidden();
        if (dialog == null) {
            dialog = new ProgressDialog(a);
            dialog.setOwnerActivity(a);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(text);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void hidden() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared even when not showing, so the next show always builds a fresh dialog.
        dialog = null;
    }
}
