/*
 * Helper that draws a lock pattern by feeding touch events straight to a LockPatternView: a down
 * on the first cell, a move on each later cell, then an up on the last, with the main looper run
 * afterwards.
 */
package com.gallero.allchat.setting;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.star.lockpattern.widget.LockPatternView;

import static org.robolectric.Shadows.shadowOf;

/** Drawing on the lock pattern. */
final class Ui {
    private Ui() {
    }

    /** Draws through the given cells (0-8, row by row) with a finger: down, moves, up. */
    static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view's width and height, and cell n is touched at its
        // centre: column n % 3 and row n / 3, so cell 5 lands at (2.5w, 1.5h).
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        // Every event shares one timestamp t, used as both the down time and the event time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        // cells must hold at least one entry; an empty array throws here. With a single cell, the
        // result is a down and an up on that cell.
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * w, (last / 3 + 0.5f) * h, 0));
        // Runs the main looper so work the view posted in response to the touches happens before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
