/*
 * Releases the player it was built with, not the one the callback passes, so it must be registered
 * on that same player.
 */
package app.drum.ui;

import android.media.MediaPlayer;

/**
 * Releases the player once its sample has played, so each preview frees its own player.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;

    public PlaybackCompletionListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.release();
    }
}
