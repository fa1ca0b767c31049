// Stand-in for ExoPlayer 2.x, written for this app: chooses the tracks a player plays.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelector {
}
