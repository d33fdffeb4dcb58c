// Stand-in for ExoPlayer's com.google.android.exoplayer2.ui.DefaultTimeBar (2.9 API): the time bar
// of the player's controls. It draws nothing: it keeps the colours it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {

    private int playedColor;
    private int scrubberColor;
    private int unplayedColor;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayedColor(int playedColor) {
        this.playedColor = playedColor;
        invalidate();
    }

    public void setScrubberColor(int scrubberColor) {
        this.scrubberColor = scrubberColor;
        invalidate();
    }

    public void setUnplayedColor(int unplayedColor) {
        this.unplayedColor = unplayedColor;
        invalidate();
    }
}
