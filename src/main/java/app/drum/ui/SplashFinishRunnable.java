/*
 * When run, opens MainActivity from the splash's application context and finishes the splash, so
 * Back does not return to it.
 */
package app.drum.ui;

import android.content.Intent;

import com.lannotix.octapadpro.MainActivity;
import com.lannotix.octapadpro.Slpash;

public final class SplashFinishRunnable implements Runnable {
    public final Slpash splash;

    public SplashFinishRunnable(Slpash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        Slpash splash = this.splash;
        splash.startActivity(new Intent(splash.getApplicationContext(), MainActivity.class));
        splash.finish();
    }
}
