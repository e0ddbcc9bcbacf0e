/*
 * A JUnit rule that gives each test a fresh Activity and a MockWebServer as the SDK's server,
 * answering every path from answers and shutting the server down afterwards. Tests call init to
 * run the SDK's init against it. They call deliver to run the callbacks that the answers post on
 * the main looper. They call take or json to read requests in the order they arrived.
 */
package com.calrono.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad backend of the tests, as a rule: a MockWebServer that answers each path with the body set
 * in answers ("{}" when none is), and the SDK pointed at it.
 */
public class Backend extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the server's threads read it in dispatch while the test thread may be
     * writing it.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public Activity activity;

    @Override
    protected void before() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so only a request whose full path equals a
                // key gets its answer.
                return new MockResponse().setBody(answers.getOrDefault(request.getPath(), "{}"));
            }
        });
        server.start();
        ApplicationContext.setServerUrl(server.url("/").toString().replaceAll("/$", ""));
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** init with the secret "secret1", its answer applied. */
    public void init(String answer) {
        // The answer must be set before init, which sends the /init request.
        answers.put("/init", answer);
        FORADSSDKLogical.getInstance().init(activity, "key1", "secret1");
        deliver();
    }

    /** Waits up to 5 s for an answer on the main looper, then runs what is there. */
    public static void deliver() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls every 10 ms while the main looper has nothing queued, at most 500 times (5 s), and
        // stops as soon as a callback is posted.
        for (int i = 0; i < 500 && looper.isIdle(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs even after a timeout, so deliver itself never fails; a missing answer shows up in
        // the test's own checks.
        looper.idle();
    }

    /** The next request to path; fails when none comes in 5 s. */
    public RecordedRequest take(String path) throws InterruptedException {
        // Requests to other paths are dropped for good. Each wait starts a fresh 5 s, so the whole
        // call can take longer while other requests keep arriving.
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    public JSONObject json(String path) throws Exception {
        return new JSONObject(take(path).getBody().readUtf8());
    }

    /** The MD5 of the values sorted and joined, computed apart from the SDK's MD5Util. */
    public static String sign(String... values) throws Exception {
        // Sorts the varargs array in place in String order, so the result does not depend on
        // argument order: sign("b", "a") hashes "ab".
        Arrays.sort(values);
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.join("", values).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
