/*
 * Chains a fresh app start: launcher resolves and starts the splash, toMain idles the main looper
 * 1 s and starts the intent the splash sent, and toDrum clicks PLAY and starts the next intent.
 * The remaining helpers read what every test shares: the drumthumper log tag, the preferences file
 * and the assets.
 */
package com.lannotix.octapadpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the phone's part for the tests: starts the manifest's launcher activity, follows the
 * intents the app starts, and reads what the audio engine logged.
 */
final class Launch {

    /** A new process: the manifest's launcher activity, as the home screen starts it. */
    static Activity launcher() {
        // patch is static and outlives a test in the same JVM, so it is reset to p1 to act like a
        // new process.
        DrumThumperActivity.patch = "p1";
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        home.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, 0);
        // Takes the first match; with no launcher activity in the manifest, get(0) throws
        // IndexOutOfBoundsException.
        home.setClassName(home.getPackage(), found.get(0).activityInfo.name);
        return start(home).get();
    }

    /** The splash, after its 1 s, hands over to MainActivity. */
    static ActivityController<MainActivity> toMain() {
        Activity splash = launcher();
        // Advances exactly 1 s of looper time, so the splash's delayed start runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** MainActivity's PLAY, with no ad held yet. */
    static ActivityController<DrumThumperActivity> toDrum() {
        MainActivity main = toMain().get();
        main.findViewById(R.id.button_drumthumper).performClick();
        // No looper time passes after MainActivity starts, so the delayed ad load has not answered
        // and PLAY starts the drum screen directly.
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The intent must be explicit: with no component, getComponent gives null and this
            // line throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and makes the window visible.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The lines the native engine logged, oldest first. */
    static List<String> engine() {
        List<String> lines = new ArrayList<>();
        // ShadowLog collects android.util.Log calls; only lines under the tag drumthumper are
        // kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("drumthumper")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The app's preferences file. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lannotix_octapad_prefs", Context.MODE_PRIVATE);
    }

    /** The engine was handed the default samples of the patch, "<patch>_0.wav" to "_7.wav", in slots 0 to 7. */
    static void assertLoaded(String patch) throws Exception {
        List<String> lines = engine();
        for (int slot = 0; slot < 8; slot++) {
            // Slot i must hold patch_i.wav, logged as mono at 8000 Hz with the frame count from
            // frames.
            assertTrue(lines.contains("load slot " + slot + ": " + frames(patch + "_" + slot + ".wav") + " frames, 1 ch, 8000 Hz"));
        }
    }

    /** The frame count of a mono 16-bit asset, read from its size, as the engine should parse it. */
    static long frames(String asset) throws Exception {
        try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            // Subtracts a 44-byte header and divides by 2 bytes per mono 16-bit frame: a
            // 16044-byte file gives (16044 - 44) / 2 = 8000 frames.
            return (file.getLength() - 44) / 2;
        }
    }
}
