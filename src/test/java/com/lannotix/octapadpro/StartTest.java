/*
 * A Robolectric check of the real start path: the launcher's splash must wait 1 s, finish and open
 * the main screen with PLAY enabled. describe walks the window's view tree, and the result is
 * printed to standard output.
 */
package com.lannotix.octapadpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as a phone does it; it prints the screen it reached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensMainScreenAfterOneSecondAndFinishes() {
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof Slpash);
        // Nothing may start before the splash's 1 s delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 s of looper time the splash must have finished, with the main screen intent
        // recorded.
        assertTrue(splash.isFinishing());

        MainActivity main = Launch.<MainActivity>start(shadowOf(splash).getNextStartedActivity()).get();
        StringBuilder screen = new StringBuilder("Reached " + main.getClass().getSimpleName() + " from the launcher's splash; buttons:");
        describe(main.getWindow().getDecorView(), screen);
        System.out.println(screen);
        Button play = main.findViewById(R.id.button_drumthumper);
        assertEquals("PLAY", play.getText().toString());
        assertTrue(play.isEnabled());
    }

    /**
     * Depth-first walk over the view tree: each shown Button adds its text, e.g. " [PLAY]", or "
     * [PLAY (disabled)]" when disabled.
     */
    private static void describe(View view, StringBuilder out) {
        if (view instanceof Button && view.isShown()) {
            Button button = (Button) view;
            out.append(" [").append(button.getText()).append(button.isEnabled() ? "]" : " (disabled)]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
