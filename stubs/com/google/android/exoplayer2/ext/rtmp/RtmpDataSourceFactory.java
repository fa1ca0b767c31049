// Stand-in for ExoPlayer 2.x, written for this app: factory for RTMP data sources; holds nothing.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    public RtmpDataSourceFactory() {
    }
}
