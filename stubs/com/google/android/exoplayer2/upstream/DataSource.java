// Stand-in for ExoPlayer 2.x, written for this app: a source of data, and its factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
