/*
 * Handles a tap on a preset button: it sets the activity's shared patch key, loads that patch,
 * shows the button's text in the label and closes the dialog.
 */
package app.drum.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lannotix.octapadpro.DrumThumperActivity

class PresetPickListener(
    val index: Int,
    val activity: DrumThumperActivity,
    val label: TextView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val name = (view as Button).text.toString()
        // Patch keys are 1-based: "p1", "p2", ...
        DrumThumperActivity.patch = "p${index + 1}"
        activity.loadPatch(activity)
        label.text = name
        // The !! throws if no dialog is pending, and by then the patch is already loaded and the
        // label already changed.
        activity.pendingDialog!!.dismiss()
    }
}
