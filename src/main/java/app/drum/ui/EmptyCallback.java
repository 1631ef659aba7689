/*
 * Supplies the Google Mobile Ads initialization call with a listener that does nothing when
 * startup finishes.
 */
package app.drum.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyCallback implements OnInitializationCompleteListener {
    /**
     * One shared instance is enough because the callback keeps no state.
     */
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    // Intentionally ignores the event
    @Override
    public final void onInitializationComplete(InitializationStatus event) {
    }
}
