package app.drum.ui;

import android.view.View;
import android.widget.RadioButton;

import com.lannotix.octapadpro.DrumThumperActivity;

/**
 * Picks sample 0 for the pad given at construction. The stored key depends on the pad, and the
 * value only on the sample number.
 */
public final class Sample0ClickListener implements View.OnClickListener {
    public final DrumThumperActivity activity;
    public final String selectedPad;
    public final RadioButton radioButton;
    public final View layoutView;

    public Sample0ClickListener(DrumThumperActivity activity, String selectedPad, RadioButton radioButton, View layoutView) {
        this.activity = activity;
        this.selectedPad = selectedPad;
        this.radioButton = radioButton;
        this.layoutView = layoutView;
    }

    @Override
    public final void onClick(View view) {
        DrumThumperActivity activity = this.activity;
        String selectedPad = this.selectedPad;
        RadioButton radio1 = this.radioButton;
        View layoutView = this.layoutView;
        // Saves patch + pad as the key and patch + "_0.wav" as the value. Here the
        // radio button is updated before the sample plays and the pads reload.
        activity.savePref(activity, DrumThumperActivity.patch + selectedPad, DrumThumperActivity.patch + "_0.wav");
        activity.checkExclusively(radio1, layoutView);
        activity.playAsset(DrumThumperActivity.patch + "_0.wav");
        activity.loadPatch(activity);
    }
}
