// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.MediaSource (2.9 API): the media
// a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
