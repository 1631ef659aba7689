/*
 * Starts a MediaPlayer once its preparation completes, using the player given at construction
 * rather than the callback's argument.
 */
package app.drum.ui;

import android.media.MediaPlayer;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PlaybackStartListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayer mediaPlayer2 = this.player;
        mediaPlayer2.start();
    }
}
