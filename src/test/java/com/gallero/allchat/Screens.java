package com.gallero.allchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives screens for every test area: waits on the main looper, clicks, texts, dialogs, popups and started screens. */
public final class Screens {
    private Screens() {
    }

    /** Forgets what earlier tests left in the process: screens on the EventBus, a click guard never released. */
    public static void fresh() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper (and its clock, 50 ms a step) run until done holds, for up to steps steps;
     * then runs it once more. Does not fail: returns whether done holds.
     */
    public static boolean waitFor(Callable<Boolean> done, int steps) {
        boolean ok = check(done);
        for (int i = 0; i < steps && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
            ok = check(done);
        }
        idle();
        return ok || check(done);
    }

    /** waitFor for up to 5 s. */
    public static boolean waitFor(Callable<Boolean> done) {
        return waitFor(done, 100);
    }

    /** waitFor for up to 5 s, failing when done never holds. */
    public static void until(Callable<Boolean> done) {
        if (!waitFor(done)) throw new AssertionError("not reached in 5 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean check(Callable<Boolean> done) {
        try {
            return done.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void awaitToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A click, then the looper runs (ButterKnife's click guard lets the next click through only then). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The first visible view under root that shows the text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (a RecyclerView's child) under root that shows the text, or null. */
    public static View row(View root, String text) {
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    public static View row(Activity activity, int list, String text) {
        return row(activity.findViewById(list), text);
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the positive button of the CommonDialog shown under the tag; returns its message. */
    public static String confirm(FragmentActivity activity, String tag) {
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.dialog_tv_content);
        click(dialog.findViewById(R.id.dialog_btn_positive));
        return message;
    }

    /**
     * The next screen the activity starts, skipping permission prompts, waited for up to 5 s (null if none);
     * passed through a Parcel as on a device (extras become copies).
     */
    public static Intent next(Activity a) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) return null;
        Parcel parcel = Parcel.obtain();
        found[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Opens the screen the activity started next, after checking it is of the expected class. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent i = next(from);
        assertEquals(expected.getName(), i == null || i.getComponent() == null ? null : i.getComponent().getClassName());
        return open(expected, i);
    }

    /** Opens c with the intent (checked to name c when it names a class). */
    public static <T extends Activity> T open(Class<T> c, Intent i) {
        if (i != null && i.getComponent() != null) assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Waits for the next activity the app starts and checks its class. */
    public static Intent awaitStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** How RongIM.startConversation opens the chat screen. */
    public static Intent chatIntent(String type, int targetId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/" + type + "?targetId=" + targetId));
    }
}
