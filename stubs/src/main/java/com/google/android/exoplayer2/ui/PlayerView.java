// Stand-in for ExoPlayer's com.google.android.exoplayer2.ui.PlayerView (2.9 API): a black video
// area with a play/pause button in its middle that drives the player's playWhenReady and follows
// the player's state. The stand-in players draw no picture.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final ImageButton playPauseButton;
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (player != null) {
                updateButton();
            }
        }
    };

    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // No layout attributes are read from attrs here, unlike ExoPlayer's PlayerView, which
        // reads options such as its controller settings from them.
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateButton();
    }

    public Player getPlayer() {
        return player;
    }

    /** Shows the player's state; null leaves the view without a player. */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(stateListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(stateListener);
        }
        updateButton();
    }

    private void updateButton() {
        // The button stays shown while a player is set, whereas ExoPlayer's controls hide after a
        // timeout and come back on a touch.
        playPauseButton.setVisibility(player == null ? GONE : VISIBLE);
        boolean playing = player != null && player.getPlayWhenReady();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
