/*
 * Reacts to the full-screen interstitial ad shown from StartClickListener. On show, failure or
 * dismissal it clears MainActivity.interstitialAd, so a later Start click finds null and opens the
 * drum screen directly rather than reusing a spent ad. Only dismissal goes on to start
 * DrumThumperActivity.
 */
package app.drum.ui;

import android.content.Intent;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Cleared before navigating, so returning to MainActivity never finds the ad that was
        // already shown.
        this.activity.interstitialAd = null;
        Intent intent = new Intent(this.activity, DrumThumperActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError status) {
        // No screen is started on this path.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.activity.interstitialAd = null;
    }
}
