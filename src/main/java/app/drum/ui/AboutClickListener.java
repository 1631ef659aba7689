/*
 * Opens the AboutUs screen when the attached view is clicked, using the stored MainActivity both
 * as the Intent's context and as the launcher.
 */
package app.drum.ui;

import android.content.Intent;
import android.view.View;

import com.lannotix.octapadpro.AboutUs;
import com.lannotix.octapadpro.MainActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.startActivity(new Intent(activity, AboutUs.class));
    }
}
