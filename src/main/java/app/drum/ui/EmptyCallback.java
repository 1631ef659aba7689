package app.drum.ui;

import events.Event;
import events.EventCallback;

public final class EmptyCallback implements EventCallback {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    // Intentionally ignores the event
    @Override
    public final void onEvent(Event event) {
    }
}
