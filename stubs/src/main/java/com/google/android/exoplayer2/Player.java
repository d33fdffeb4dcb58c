// Stand-in for ExoPlayer's com.google.android.exoplayer2.Player (2.9 API): a player's state and
// the listeners told when it changes.
package com.google.android.exoplayer2;

public interface Player {

    /** No media prepared. */
    int STATE_IDLE = 1;
    /** Media prepared, not yet ready to play. */
    int STATE_BUFFERING = 2;
    /** Ready to play; it plays while playWhenReady is true. */
    int STATE_READY = 3;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();
}
