// Stand-in for ExoPlayer's com.google.android.exoplayer2.trackselection.TrackSelector (2.9 API):
// what picks the tracks a player renders (the stand-in player renders none).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
