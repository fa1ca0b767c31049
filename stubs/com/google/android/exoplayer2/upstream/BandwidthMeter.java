// Stand-in for ExoPlayer 2.x, written for this app: estimates the available bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
