// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DataSource (2.9 API): where
// media bytes come from, and its Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
