package app.drum.ui;

import android.view.View;
import android.widget.RadioButton;

import com.lannotix.octapadpro.DrumThumperActivity;

public final class PadSample7Listener implements View.OnClickListener {
    public final DrumThumperActivity activity;
    public final String selectedPad;
    public final RadioButton radio8;
    public final View layoutView;

    // Assigns the patch's sample 7 to the selected pad and plays it
    @Override
    public final void onClick(View view) {
        // Key and value both start with the static patch, so each patch keeps its own sample
        // choice per pad. Saving comes before loadPatch, so the reload runs with the new
        // value stored.
        this.activity.savePref(this.activity, DrumThumperActivity.patch + selectedPad, DrumThumperActivity.patch + "_7.wav");
        activity.playAsset(DrumThumperActivity.patch + "_7.wav");
        activity.loadPatch(activity);
        // Keeps only this radio button checked within the layout.
        activity.checkExclusively(radio8, layoutView);
    }

    public PadSample7Listener(DrumThumperActivity drumThumperActivity, String str, RadioButton radioButton, View view) {
        this.activity = drumThumperActivity;
        this.selectedPad = str;
        this.radio8 = radioButton;
        this.layoutView = view;
    }
}
