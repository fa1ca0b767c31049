package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.ExternalResource;

/**
 * Test helper: the church API on a MockWebServer, answering by the last path segment with the
 * body a test gives (404 for the rest), with the networking stand-in's church.api pointed at it.
 */
public class ApiServer extends ExternalResource {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();

    public ApiServer answer(String endpoint, String json) {
        answers.put(endpoint, json);
        return this;
    }

    /** Holds back the answers of an endpoint, like a slow network, so a screen can go first. */
    public ApiServer delay(String endpoint, long millis) {
        delays.put(endpoint, millis);
        return this;
    }

    /** The decoded form bodies (or "" for none) of the requests to an endpoint, in order. */
    public List<String> sent(String endpoint) {
        List<String> bodies = new CopyOnWriteArrayList<>();
        for (String line : received) {
            if (line.startsWith(endpoint + " ")) bodies.add(line.substring(endpoint.length() + 1));
        }
        return bodies;
    }

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                List<String> path = request.getRequestUrl().pathSegments();
                String endpoint = path.get(path.size() - 1);
                try {
                    received.add(endpoint + " " + URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
                String json = answers.get(endpoint);
                MockResponse response = json == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(json);
                return response.setBodyDelay(delays.getOrDefault(endpoint, 0L), TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        System.setProperty("church.api", server.url("/").toString());
    }

    @Override
    protected void after() {
        System.clearProperty("church.api");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Runs the main looper, where the answers arrive, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // runs layout and posted work
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the API's answer");
            Thread.sleep(20);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a laid-out row of a RecyclerView. */
    public static String rowText(Activity activity, int listId, int row, int id) {
        RecyclerView list = activity.findViewById(listId);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
