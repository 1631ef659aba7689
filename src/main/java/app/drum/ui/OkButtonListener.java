/*
 * Dismisses the dialog that the activity's getDialog returns; a click while that returns null
 * would throw.
 */
package app.drum.ui;

import android.view.View;

import com.lannotix.octapadpro.DrumThumperActivity;

/**
 * Closes the sample dialog, which back presses and outside taps do not close.
 */
public final class OkButtonListener implements View.OnClickListener {
    public final DrumThumperActivity activity;

    public OkButtonListener(DrumThumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getDialog().dismiss();
    }
}
