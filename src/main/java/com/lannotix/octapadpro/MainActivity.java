/*
 * Sets up the start screen: it loads a banner ad and attaches listeners to the play and about
 * buttons. On each resume with no cached interstitial it requests one, which the load callback
 * stores in a public field.
 */
package com.lannotix.octapadpro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.drum.ui.AboutClickListener;
import app.drum.ui.StartClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
    /**
     * Null until an interstitial load succeeds; a failed load sets it back to null, so the next
     * onResume retries.
     */
    public InterstitialAd interstitialAd;


    @Override
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        Intrinsics.checkNotNullExpressionValue(mAdView, "findViewById(R.id.adView)");
        mAdView.loadAd(adRequest);
        Button button = (Button) findViewById(R.id.button_drumthumper);
        button.setOnClickListener(new StartClickListener(button,this));
        Button aboutUsButton = (Button) findViewById(R.id.about_us);
        aboutUsButton.setOnClickListener(new AboutClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check skips the request when an ad is already held. Loading is asynchronous, so the
        // callback fills the field later.
        if (interstitialAd == null) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            String adUnitId = "YOUR_AD_UNIT_ID";
            InterstitialAd.load(this, adUnitId, requestBuilder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(Object ad) {
                    InterstitialAd interstitialAd1 = (InterstitialAd) ad;
                    interstitialAd = interstitialAd1;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    interstitialAd = null;
                }
            });
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on each return to the foreground, so the button is enabled and labeled PLAY again
        // whatever state it was left in.
        Button button = (Button) findViewById(R.id.button_drumthumper);
        button.setEnabled(true);
        button.setText("PLAY");
    }
}
