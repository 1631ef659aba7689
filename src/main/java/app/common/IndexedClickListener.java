/*
 * Drives a two-step pad choice: a view click shows a list dialog whose item listener is this same
 * object, and picking an item dismisses it and asks the activity to open that pad's sample dialog.
 */
package app.common;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.R;

/**
 * The edit button's listener. It offers the eight pads; picking pad N opens the sample dialog for
 * "_padN" of the current patch with that pad's current file.
 */
public final class IndexedClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final DrumThumperActivity activity;
    public final int index;

    public IndexedClickListener(DrumThumperActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
        builder.setTitle(R.string.choose_pad);
        builder.setItems(R.array.pad_names, this);
        // The activity keeps both the builder and the dialog that show() returns, so the pad list
        // can still be reached after this method ends.
        activity.setCachedBuilder(builder);
        activity.setCachedDialog(builder.show());
    }

    // which is the zero-based position in the list, so pad 1 is at 0.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String[] padFiles = {
                DrumThumperActivity.pad1File, DrumThumperActivity.pad2File, DrumThumperActivity.pad3File,
                DrumThumperActivity.pad4File, DrumThumperActivity.pad5File, DrumThumperActivity.pad6File,
                DrumThumperActivity.pad7File, DrumThumperActivity.pad8File};
        // Example: the third item gives which 2, so the key suffix is "_pad3" and the file is
        // pad3File; the static fields are read again at each pick.
        activity.selectSamples("_pad" + (which + 1), padFiles[which]);
    }
}
