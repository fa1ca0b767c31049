// Stand-in for ExoPlayer 2.x, written for this app: a track selection, and its factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
