/*
 * Asks the package manager for the music app's launch intent and starts it; when no launch intent
 * is found, the click does nothing.
 */
package app.drum.ui;

import android.content.Intent;
import android.view.View;

import com.lannotix.octapadpro.DrumThumperActivity;

/**
 * The song button's listener: opens the music app, which the button is only shown for.
 */
public final class MusicAppClickListener implements View.OnClickListener {
    public final DrumThumperActivity activity;

    public MusicAppClickListener(DrumThumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.music");
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // activity, and this check keeps that null from reaching startActivity.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
