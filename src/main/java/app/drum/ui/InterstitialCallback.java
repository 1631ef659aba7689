package app.drum.ui;

import android.content.Intent;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.MainActivity;

import adinfo.AdStatus;

/**
 * Every path except the two empty methods clears activity.interstitialAd. A later start tap then
 * opens DrumThumperActivity directly instead of showing an ad again.
 */
public final class InterstitialCallback extends androidx.fragment.app.u_2 {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void g() {
        // Cleared before starting the activity, so the ad that was shown is never reused.
        this.activity.interstitialAd = null;
        Intent intent = new Intent(this.activity, DrumThumperActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void h(AdStatus status) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void j() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void k() {
        this.activity.interstitialAd = null;
    }
}
