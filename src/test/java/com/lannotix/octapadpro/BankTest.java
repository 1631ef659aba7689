/*
 * Robolectric tests of the patch bank that the ssss button opens: which patch button blinks, and
 * what picking a patch changes. Each test starts the app afresh through Launch.toDrum and reads
 * the result through pendingDialog, the static patch field, the preferences and the engine log.
 */
package com.lannotix.octapadpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankTest {

    @Test
    public void pickingPatchFiveMakesItCurrentReloadsItsSamplesAndClosesTheBank() throws Exception {
        DrumThumperActivity drum = Launch.toDrum().get();
        drum.findViewById(R.id.ssss).performClick();
        Dialog bank = drum.pendingDialog;
        assertTrue(bank.isShowing());
        assertNotNull(bank.findViewById(R.id.patch01).getAnimation());
        // A second tap right away must not open a new dialog, so pendingDialog must still be the
        // same object.
        drum.findViewById(R.id.ssss).performClick();
        assertSame(bank, drum.pendingDialog);

        Button five = bank.findViewById(R.id.patch05);
        five.performClick();

        // A pick must set the static patch, store current_patch, reload that patch's samples, show
        // the button's text on the display and close the bank.
        assertEquals("p5", DrumThumperActivity.patch);
        assertEquals("p5", Launch.prefs().getString("current_patch", null));
        Launch.assertLoaded("p5");
        assertEquals(five.getText().toString(), ((TextView) drum.findViewById(R.id.display)).getText().toString());
        assertFalse(bank.isShowing());

        // Waits just past bankClickIntervalMs so the next tap counts; the reopened bank must then
        // blink patch05, not patch01.
        Thread.sleep(drum.bankClickIntervalMs + 10);
        drum.findViewById(R.id.ssss).performClick();
        assertNotNull(drum.pendingDialog.findViewById(R.id.patch05).getAnimation());
        assertNull(drum.pendingDialog.findViewById(R.id.patch01).getAnimation());
    }

    @Test
    public void blinkFollowsTwoDigitCurrentPatch() {
        DrumThumperActivity drum = Launch.toDrum().get();
        // Writing current_patch after launch must be enough to move the blink to patch23, so the
        // test expects the value to be read when the bank opens.
        Launch.prefs().edit().putString("current_patch", "p23").commit();
        drum.findViewById(R.id.ssss).performClick();
        assertNotNull(drum.pendingDialog.findViewById(R.id.patch23).getAnimation());
        assertNull(drum.pendingDialog.findViewById(R.id.patch01).getAnimation());
        assertNull(drum.pendingDialog.findViewById(R.id.patch02).getAnimation());
    }
}
