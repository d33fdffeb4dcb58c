// Stand-in for ExoPlayer's com.google.android.exoplayer2.trackselection.DefaultTrackSelector
// (2.9 API).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
