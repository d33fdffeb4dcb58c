// Stand-in for the maker's audio player (com.geekapps.geekmedia.audio.ExoAudioPlayer): one player
// per activity, shared by the audio views of its screens, so starting one sound replaces the one
// playing. It decodes nothing: it keeps which source plays and whether it is playing. The
// activity's player is dropped when the activity is destroyed.
package com.geekapps.geekmedia.audio;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.Map;
import java.util.WeakHashMap;

public class ExoAudioPlayer {

    private static final Map<AppCompatActivity, ExoAudioPlayer> PLAYERS = new WeakHashMap<>();

    private String source;
    private boolean playing;

    private ExoAudioPlayer() {
    }

    /** The player of the activity, made on first use. */
    public static ExoAudioPlayer from(AppCompatActivity activity) {
        ExoAudioPlayer player = PLAYERS.get(activity);
        if (player == null) {
            ExoAudioPlayer newPlayer = new ExoAudioPlayer();
            PLAYERS.put(activity, newPlayer);
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    newPlayer.stop();
                    PLAYERS.remove(activity);
                }
            });
            player = newPlayer;
        }
        return player;
    }

    /** Plays the source (a URL or path) in place of the one playing before. */
    public void play(String source) {
        this.source = source;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        source = null;
    }

    /** Whether the source is playing. */
    public boolean isPlaying(String source) {
        return playing && source != null && source.equals(this.source);
    }
}
