// Stand-in for ExoPlayer 2.x, written for this app: a source of media for the player.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
