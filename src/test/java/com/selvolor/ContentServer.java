package com.selvolor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The content server for tests, on 127.0.0.1:8080 as the manifest's meta-data says: serves
 * stubs/content, except the paths a test overrides; zip downloads wait for release().
 */
public class ContentServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, MockResponse> overrides = new ConcurrentHashMap<>();
    private final CountDownLatch zipGate = new CountDownLatch(1);
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public ContentServer() throws Exception {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 8080);
    }

    public void release() {
        zipGate.countDown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        String path = request.getPath();
        hits.merge(path, 1, Integer::sum);
        if (path.endsWith(".zip")) {
            zipGate.await();
        }
        if (overrides.containsKey(path)) {
            return overrides.get(path);
        }
        File file = new File("stubs/content" + path);
        try {
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Runs the main looper until path has had this many requests and each OkHttp call has handed on its answer. */
    public void waitForAnswers(String path, int requests) throws InterruptedException {
        waitFor(() -> hits.getOrDefault(path, 0) >= requests && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        shadowOf(getMainLooper()).idle();
    }

    public void close() throws Exception {
        release();
        server.shutdown();
    }
}
