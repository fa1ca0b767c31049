// Stand-in for ExoPlayer 2.x, written for this app: the default bandwidth meter; measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
