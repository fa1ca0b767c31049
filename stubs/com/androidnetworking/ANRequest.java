// Stand-in for Fast Android Networking, written for this app: one HTTP request, sent
// asynchronously with a shared OkHttpClient. Listeners are always called on the main thread.
// When the system property "church.api" holds an origin (e.g. http://127.0.0.1:8080), it
// replaces the scheme, host and port of every request URL; path and query are kept.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final String API_PROPERTY = "church.api";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> form; // null for GET

    ANRequest(String url, Map<String, String> form) {
        this.url = url;
        this.form = form;
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Outcome() {
            @Override
            public void success(int code, String body) {
                listener.onResponse(body);
            }

            @Override
            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(new Outcome() {
            @Override
            public void success(int code, String body) {
                JSONArray array;
                try {
                    array = new JSONArray(body);
                } catch (JSONException e) {
                    listener.onError(new ANError("Response is not a JSON array", code, body, e));
                    return;
                }
                listener.onResponse(array);
            }

            @Override
            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Outcome {
        void success(int code, String body);

        void failure(ANError error);
    }

    private void send(final Outcome outcome) {
        HttpUrl target = target(url);
        if (target == null) {
            deliver(outcome, 0, null, new ANError("Bad URL: " + url, 0, null, null));
            return;
        }
        Request.Builder request = new Request.Builder().url(target);
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            request.post(body.build());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(outcome, 0, null, new ANError(e.toString(), 0, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(outcome, code, body, null);
                    } else {
                        deliver(outcome, code, null, new ANError("HTTP " + code, code, body, null));
                    }
                } catch (IOException e) {
                    deliver(outcome, code, null, new ANError(e.toString(), code, null, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Outcome outcome, final int code, final String body,
            final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    outcome.failure(error);
                } else {
                    outcome.success(code, body);
                }
            }
        });
    }

    /**
     * Unlike the real Fast Android Networking, which sends each URL as given, this stub swaps in
     * the origin from the church.api property. For example, an https URL on port 443, with the
     * property set to an http origin on port 8080, keeps its path and query but goes out over http
     * to that host and port. An unset, empty or unparseable property leaves the URL unchanged, and
     * an unparseable URL gives null.
     */
    private static HttpUrl target(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        String api = System.getProperty(API_PROPERTY);
        HttpUrl origin = api == null || api.isEmpty() ? null : HttpUrl.parse(api);
        if (parsed == null || origin == null) {
            return parsed;
        }
        return parsed.newBuilder().scheme(origin.scheme()).host(origin.host())
                .port(origin.port()).build();
    }

    public static class GetRequestBuilder {
        private final String url;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** The shared client has no cache, so nothing is cached anyway. */
        public GetRequestBuilder doNotCacheResponse() {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> form = new LinkedHashMap<String, String>();

        PostRequestBuilder(String url) {
            this.url = url;
        }

        /** A null value is sent as an empty string. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.put(key, value == null ? "" : value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, new LinkedHashMap<String, String>(form));
        }
    }
}
