// Stand-in for ExoPlayer 2.x, written for this app: the default track selector; holds nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector implements TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
