/*
 * Shows the splash layout, then posts a runnable that is given this activity to run 1000 ms later
 * on this thread's handler.
 */
package com.lannotix.octapadpro;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.drum.ui.SplashFinishRunnable;

public final class Slpash extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slpash);

        Handler handler = new Handler();
        SplashFinishRunnable splashFinishRunnable = new SplashFinishRunnable(this);
        handler.postDelayed(splashFinishRunnable, 1000L);

    }
}
