/*
 * Plays what the device and the player would do. idleUntil alternates running queued main-looper
 * work with short real sleeps, so answers from background threads get posted. press searches the
 * window's view tree for a labelled placeholder and clicks its button. Callers usually pass press
 * as idleUntil's condition, to wait and press in one go.
 */
package com.zy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/**
 * What the device and the player do around the app under Robolectric: run the main looper while the
 * SDK's HTTP answers arrive, and press the buttons on the ads' placeholders.
 */
public final class Host {
    private Host() {
    }

    /**
     * Runs the main looper until the condition holds, for at most about ten seconds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // 200 rounds with 50 ms sleeps give the ten seconds. The condition is checked only after
        // an idle, so queued work runs even when the condition already holds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep lets work off the main thread make progress between idles.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("timed out waiting for " + what);
    }

    /**
     * Presses the button worded {@code button} beside the label that contains {@code label}; false
     * when there is none on the activity.
     */
    public static boolean press(Activity activity, String label, String button) {
        boolean pressed = press(activity.getWindow().getDecorView(), label, button);
        // Runs whatever the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    private static boolean press(View view, String label, String button) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        boolean labelled = false;
        Button found = null;
        // Only direct children are compared, so the label and the button must be siblings; when
        // several buttons match, the last one wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && button.contentEquals(((Button) child).getText())) {
                found = (Button) child;
            } else if (child instanceof TextView && ((TextView) child).getText().toString().contains(label)) {
                labelled = true;
            }
        }
        if (labelled && found != null) {
            // performClick is false when the button has no click listener, and the search then
            // stops without trying deeper groups.
            return found.performClick();
        }
        // Depth-first search: the first subtree that presses returns true.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (press(group.getChildAt(i), label, button)) {
                return true;
            }
        }
        return false;
    }
}
