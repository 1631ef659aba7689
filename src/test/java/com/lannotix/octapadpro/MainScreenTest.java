/*
 * Robolectric tests of the main screen: PLAY with and without an interstitial ad held, its
 * disabled state while loading, and About with its mail and policy actions. Ads come from the stub
 * SDK, whose interstitial answers after LOAD_DELAY_MS of main-looper time and dismisses itself on
 * the next idle.
 */
package com.lannotix.octapadpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void playWithNoAdHeldOpensDrumScreenAtOnceAndIsEnabledOnNextStart() {
        ActivityController<MainActivity> controller = Launch.toMain();
        MainActivity main = controller.get();
        // The stub reports loading once loadAd has been called, so this proves the banner was
        // requested.
        assertTrue(((AdView) main.findViewById(R.id.adView)).isLoading());
        Button play = main.findViewById(R.id.button_drumthumper);

        play.performClick();

        // The click must disable PLAY, relabel it "Loading" and already have sent the drum screen
        // intent.
        assertFalse(play.isEnabled());
        assertEquals("Loading", play.getText().toString());
        assertEquals(DrumThumperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Coming back to the screen through restart, start and resume must re-enable PLAY and
        // restore its label.
        controller.pause().stop().restart().start().resume();
        assertTrue(play.isEnabled());
        assertEquals("PLAY", play.getText().toString());
    }

    @Test
    public void playWithAdHeldShowsItAndOpensDrumScreenWhenDismissed() {
        MainActivity main = Launch.toMain().get();
        assertNull(main.interstitialAd);
        // Advancing LOAD_DELAY_MS lets the stub's delayed load hand the activity an ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.LOAD_DELAY_MS));
        assertNotNull(main.interstitialAd);

        main.findViewById(R.id.button_drumthumper).performClick();
        // While the ad shows, nothing is started; idle then runs the dismissal that show posted.
        assertNull(shadowOf(main).peekNextStartedActivity());
        shadowOf(getMainLooper()).idle();

        // Dismissal must clear the held ad and only then start the drum screen.
        assertNull(main.interstitialAd);
        assertEquals(DrumThumperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensAboutUsWhoseCardsMailAndShowThePolicy() {
        MainActivity main = Launch.toMain().get();
        main.findViewById(R.id.about_us).performClick();
        // Opening About must not finish MainActivity.
        assertFalse(main.isFinishing());
        // Robolectric does not start activities by itself, so the recorded intent is started here.
        AboutUs about = Launch.<AboutUs>start(shadowOf(main).getNextStartedActivity()).get();

        about.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.contact_email), mail.getDataString());

        about.findViewById(R.id.pp).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.getString(R.string.privacy_policy_url), page.getDataString());
    }
}
