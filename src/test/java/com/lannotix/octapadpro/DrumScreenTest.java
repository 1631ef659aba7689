/*
 * Robolectric tests of the drum screen: default preferences on first start, loading into and
 * releasing the audio engine, pad touches, stream restarts on audio device changes, and the song
 * button. Every test enters through Launch.toDrum and reads the engine's behaviour from its log
 * lines through Launch.engine.
 */
package com.lannotix.octapadpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class DrumScreenTest {
    /**
     * Pad view ids in slot order: PADS[i] must trigger engine slot i.
     */
    private static final int[] PADS = {R.id.kickPad, R.id.snarePad, R.id.midTomPad, R.id.lowTomPad,
            R.id.hihatOpenPad, R.id.hihatClosedPad, R.id.ridePad, R.id.crashPad};
    private static final String MUSIC = "com.google.android.music";

    @Test
    public void firstStartWritesDefaultsAndHandsCurrentPatchToEngineAndStopReleasesIt() throws Exception {
        ActivityController<DrumThumperActivity> drum = Launch.toDrum();

        // 32 patches times 8 pad keys plus current_patch gives 257 entries; pad keys count from
        // pad1, but default files count from 0, so p32_pad8 holds p32_7.wav.
        assertEquals(32 * 8 + 1, Launch.prefs().getAll().size());
        assertEquals("p32_7.wav", Launch.prefs().getString("p32_pad8", null));
        assertEquals("p1", Launch.prefs().getString("current_patch", null));
        Launch.assertLoaded("p1");
        List<String> engine = Launch.engine();
        // The stream must start only after the samples are loaded, so its line comes last.
        assertEquals("stream started", engine.get(engine.size() - 1));

        drum.pause().stop();
        engine = Launch.engine();
        // Stopping must close the stream before the samples are unloaded, in that order.
        assertEquals(List.of("stream closed", "samples unloaded"), engine.subList(engine.size() - 2, engine.size()));
    }

    @Test
    public void defaultsAreWrittenOnlyWhenTheFirstKeyIsMissing() {
        // With p1_pad1 already present, defaults are skipped: only that key and current_patch
        // remain (2 entries), and pad 2 gets no file.
        Launch.prefs().edit().putString("p1_pad1", "p1_7.wav").commit();
        Launch.toDrum();
        assertEquals(2, Launch.prefs().getAll().size());
        assertEquals("p1_7.wav", DrumThumperActivity.pad1File);
        assertEquals("", DrumThumperActivity.pad2File);
    }

    @Test
    public void eachPadTriggersItsOwnSlotOnPressAndShowsPressedUntilRelease() throws Exception {
        DrumThumperActivity drum = Launch.toDrum().get();
        for (int slot = 0; slot < 8; slot++) {
            ImageView pad = drum.findViewById(PADS[slot]);
            pad.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            List<String> engine = Launch.engine();
            // Each press must log a trigger for its slot with the sample's frame count from
            // Launch.frames and a gain of 2.00.
            assertEquals("trigger slot " + slot + ": " + Launch.frames("p1_" + slot + ".wav") + " frames, gain 2.00", engine.get(engine.size() - 1));
            // The shadow records which drawable resource was set: pad_p while held, pad_n after
            // release.
            assertEquals(R.drawable.pad_p, shadowOf(pad.getDrawable()).getCreatedFromResId());
            pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
            assertEquals(R.drawable.pad_n, shadowOf(pad.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * A single-pointer event at (10, 10) with no meta state; down time and event time are the
     * same.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void audioDeviceChangeRestartsStreamHalfASecondLaterButNotTheReportOnRegisteringNorAfterDestroy() throws Exception {
        ActivityController<DrumThumperActivity> controller = Launch.toDrum();
        DrumThumperActivity drum = controller.get();
        ShadowAudioManager audio = shadowOf((AudioManager) drum.getSystemService(Context.AUDIO_SERVICE));
        AudioDeviceInfo headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build();
        // These are real-time sleeps, not looper time; 700 ms passes with no change, so the device
        // report that comes when the callback is registered must not cause a restart.
        Thread.sleep(700);
        assertEquals(0, restarts());

        audio.addOutputDevice(headphones, true);
        // At 300 ms there is no restart yet, and by 800 ms there is one, so the restart is
        // expected about half a second after a change.
        Thread.sleep(300);
        assertEquals(0, restarts());
        Thread.sleep(500);
        assertEquals(1, restarts());

        audio.removeOutputDevice(headphones, true);
        Thread.sleep(800);
        assertEquals(2, restarts());

        // After destroy the device callback must no longer act, so the count stays at 2.
        controller.pause().stop().destroy();
        audio.addOutputDevice(headphones, true);
        Thread.sleep(800);
        assertEquals(2, restarts());
    }

    private static long restarts() {
        // Counts every engine line that starts with "stream restarted", wherever it appears in the
        // log.
        return Launch.engine().stream().filter(line -> line.startsWith("stream restarted")).count();
    }

    @Test
    public void songButtonIsGoneWithoutTheMusicAppAndOpensItWhenInstalled() {
        // A fresh Robolectric package manager has no music app, so the button is GONE.
        assertEquals(View.GONE, Launch.toDrum().get().findViewById(R.id.music_play).getVisibility());

        ComponentName player = new ComponentName(MUSIC, MUSIC + ".Player");
        // Registers an activity with a MAIN and LAUNCHER filter for the package, which
        // getLaunchIntentForPackage needs; a new launch follows because visibility is expected to
        // be set when the screen is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, launcher);
        DrumThumperActivity drum = Launch.toDrum().get();
        View song = drum.findViewById(R.id.music_play);
        assertEquals(View.VISIBLE, song.getVisibility());
        song.performClick();
        assertEquals(player, shadowOf(drum).getNextStartedActivity().getComponent());
    }
}
