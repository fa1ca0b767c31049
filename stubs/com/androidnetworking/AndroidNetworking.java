// Stand-in for Fast Android Networking, written for this app: entry point that hands out
// GET and POST request builders. Requests go out with OkHttp (see ANRequest).
package com.androidnetworking;

import android.content.Context;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: the shared OkHttp client is created on first use. */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
