/*
 * Robolectric tests of the sample dialog: editPad opens it through the edit button and the pad
 * list, checked reads which radio is on, and the tests then check the stored choice, the engine
 * reload, the preview player and the radio chosen for a given file. MediaPlayer creation is
 * watched through ShadowMediaPlayer.
 */
package com.lannotix.octapadpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SampleTest {
    /**
     * Radio ids in order, so index i stands for the sample file ending in _i.
     */
    private static final int[] RADIOS = {R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3, R.id.radio_button_4,
            R.id.radio_button_5, R.id.radio_button_6, R.id.radio_button_7, R.id.radio_button_8};

    /**
     * Returns the index of the only checked radio, or -1 when none is; two checked radios fail the
     * test.
     */
    private static int checked(DrumThumperActivity drum) {
        int found = -1;
        for (int i = 0; i < 8; i++) {
            if (((RadioButton) drum.getDialog().findViewById(RADIOS[i])).isChecked()) {
                assertEquals("only one radio is checked", -1, found);
                found = i;
            }
        }
        return found;
    }

    private static void editPad(DrumThumperActivity drum, int pad) {
        drum.findViewById(R.id.edit).performClick();
        assertTrue(drum.getCachedDialog().isShowing());
        // Clicks list position pad - 1, since the item listener takes a zero-based position.
        drum.getCachedDialog().getListView().performItemClick(null, pad - 1, pad - 1);
        // Runs the posted dismiss and show, so the list is closed and the sample dialog is open.
        shadowOf(getMainLooper()).idle();
        assertFalse(drum.getCachedDialog().isShowing());
        assertTrue(drum.getDialog().isShowing());
    }

    @Test
    public void choosingSampleSixForPadThreeSavesPlaysAndReloadsIt() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created, and gives each medium a 100 ms duration with no
        // preparation delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        DrumThumperActivity drum = Launch.toDrum().get();
        editPad(drum, 3);
        // Pad 3's default file p1_2.wav puts the check on index 2.
        assertEquals(2, checked(drum));

        drum.getDialog().findViewById(R.id.radio_button_6).performClick();

        SharedPreferences prefs = Launch.prefs();
        assertEquals("p1_5.wav", prefs.getString("p1_pad3", null));
        // Only the current patch's key changes; patch 2's default stays.
        assertEquals("p2_2.wav", prefs.getString("p2_pad3", null));
        assertEquals(5, checked(drum));
        List<String> engine = Launch.engine();
        // The engine must reload slot 2, which is pad 3, with the new file.
        assertTrue(engine.contains("load slot 2: " + Launch.frames("p1_5.wav") + " frames, 1 ch, 8000 Hz"));
        assertEquals(1, players.size());
        shadowOf(getMainLooper()).idle();
        // One preview player must start after idling, then reach END once its 100 ms have played,
        // as its completion listener releases it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        drum.getDialog().findViewById(R.id.ok).performClick();
        assertFalse(drum.getDialog().isShowing());
        editPad(drum, 3);
        // Reopening pad 3 must show the saved choice, index 5.
        assertEquals(5, checked(drum));
    }

    @Test
    public void sampleDialogChecksTheRadioOfTheFilesIndexAndNoneOutsideZeroToSeven() {
        DrumThumperActivity drum = Launch.toDrum().get();
        // The number after the underscore is expected to pick the radio: 7 checks index 7, and 8
        // checks none.
        drum.selectSamples("_pad1", "p7_7.wav");
        assertEquals(7, checked(drum));
        drum.selectSamples("_pad1", "p7_8.wav");
        assertEquals(-1, checked(drum));
    }
}
