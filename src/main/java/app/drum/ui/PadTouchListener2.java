/*
 * Drives one pad: a press calls drumPlayer.trigger(2) and shows pad_p, and a release or cancel
 * swaps the image back to pad_n.
 */
package app.drum.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.R;

public final class PadTouchListener2 implements View.OnTouchListener {
    public final DrumThumperActivity activity;
    public final ImageView padImage;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, so the sound starts on touch-down; returning true claims the
        // gesture so the later up or cancel reaches this listener.
        if (action == 0) {
            activity.drumPlayer.trigger(2);
            padImage.setImageResource(R.drawable.pad_p);
            return true;
        } else if (action != 1 && action != 3) {
            return false;
        } else {
            padImage.setImageResource(R.drawable.pad_n);
            return true;
        }
    }

    public PadTouchListener2(DrumThumperActivity drumThumperActivity, ImageView imageView) {
        this.activity = drumThumperActivity;
        this.padImage = imageView;
    }
}
