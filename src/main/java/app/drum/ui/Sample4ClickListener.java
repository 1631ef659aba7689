/*
 * Handles choosing the fifth sample (suffix _4) for one pad of the current patch. A click saves
 * patch + "_4.wav" under the key patch + selectedPad, plays that file, reloads the patch and then
 * calls checkExclusively with the held radio button and layout view.
 */
package app.drum.ui;

import android.view.View;
import android.widget.RadioButton;

import com.lannotix.octapadpro.DrumThumperActivity;

public final class Sample4ClickListener implements View.OnClickListener {
    public final DrumThumperActivity activity;
    public final String selectedPad;
    public final RadioButton radioButton;
    public final View layoutView;

    public Sample4ClickListener(DrumThumperActivity activity, String selectedPad, RadioButton radioButton, View layoutView) {
        this.activity = activity;
        this.selectedPad = selectedPad;
        this.radioButton = radioButton;
        this.layoutView = layoutView;
    }

    @Override
    public final void onClick(View view) {
        DrumThumperActivity activity = this.activity;
        String selectedPad = this.selectedPad;
        RadioButton radio5 = this.radioButton;
        // Both the key and the value depend on the static patch at click time, not when the
        // listener was built.
        View layoutView = this.layoutView;
        // The value is patch + "_4.wav". The radio button is updated last, after playback
        // and reload.
        activity.savePref(activity, DrumThumperActivity.patch + selectedPad, DrumThumperActivity.patch + "_4.wav");
        activity.playAsset(DrumThumperActivity.patch + "_4.wav");
        activity.loadPatch(activity);
        activity.checkExclusively(radio5, layoutView);
    }
}
