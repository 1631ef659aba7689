/*
 * Handles the Start button on MainActivity. It disables the button and shows "Loading", then
 * either opens DrumThumperActivity at once when no interstitial is held, or shows the ad with an
 * InterstitialCallback that opens the drum screen after dismissal.
 */
package app.drum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.MainActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class StartClickListener implements View.OnClickListener {
    public final Button button;
    public final MainActivity activity;

    public StartClickListener(Button button, MainActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Button button = this.button;
        MainActivity activity = this.activity;
        // Disabled first so repeated taps cannot show the ad or start the activity twice.
        button.setEnabled(false);
        button.setText("Loading");
        InterstitialAd interstitialAd = activity.interstitialAd;
        // Null when no ad is held or InterstitialCallback already cleared a used one.
        if (interstitialAd == null) {
            activity.startActivity(new Intent(activity, DrumThumperActivity.class));
            return;
        }
        // The callback is set before show so dismissal reliably leads on to the drum screen.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
        interstitialAd.show(activity);
    }
}
