package com.torlavan.punch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.UserSession;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import punchserver.PunchServer;
import retrofit2.Retrofit;

/**
 * Base of the tests: the replacement server runs in-process and the app points at it; each test
 * starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final PunchServer server = LocalServer.start();

    @Before
    public void startLoggedOut() throws Exception {
        // Test classes with their own Robolectric config run in another sandbox with a server of their own,
        // which took over the JVM-wide settings: point the app back at this sandbox's server.
        System.setProperty("punch.api.url", server.baseUrl() + "/");
        System.setProperty("punch.upload.url", server.baseUrl());
        // A reply meant for an earlier test's reader may still start its scene music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Replies to requests an earlier test's screens left open would land in this test (saving that
        // test's user again, or logging out on a 401): let them land first.
        waitForRequests();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens they started
        }
        ShadowToast.reset();
        UserSession.logout();
        enableClicks();
    }

    /**
     * ButterKnife keeps one static "clicks enabled" flag that a message it posts sets again; a test that
     * ends right after a click, or clicks twice before the looper runs, finds it off.
     */
    protected static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view as a user would and runs what the click posted to the main looper. */
    protected static void tap(View view) {
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up and lets the fling end, as a user scrolling to the end does. */
    protected static void swipeUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the layout's refresh as a user's pull does: the spinner shows and its listener runs. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Clicks the activity's view and lets the main looper run (ButterKnife's click debouncing re-arms on it). */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (at most 5 s) until the app's API client has no request open and the main looper has run
     * the replies.
     */
    protected static void waitForRequests() throws Exception {
        Field field = PunchApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) field.get(PunchApiClient.getInstance())).callFactory()).dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            main.idle();
            // a call counts from when its worker thread starts it (not yet when it is subscribed) and as
            // ended just before its reply is read and handed to the main looper: ask for 50 ms of quiet
            Thread.sleep(10);
            quiet = dispatcher.runningCallsCount() == 0 && main.isIdle() ? quiet + 1 : 0;
        }
        main.idle();
    }

    /** What a test runs while the network is down. */
    protected interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the action with the app's requests going to a closed port of this machine, as when the network
     * is down, and lets them fail; then the app talks to the server again.
     */
    protected static void offline(Action action) throws Exception {
        Field instance = PunchApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object online = instance.get(null);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("punch.api.url", "http://127.0.0.1:" + closedPort + "/");
        instance.set(null, null);
        try {
            action.run();
            waitForRequests();
        } finally {
            instance.set(null, online);
            System.setProperty("punch.api.url", server.baseUrl() + "/");
        }
    }

    /** Logs in through the server's password login and saves the user as the login screens do. */
    protected static User signIn(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        JsonObject reply = post("/api/v1/user/login", body);
        User user = new Gson().fromJson(reply.get("data"), User.class);
        UserSession.saveUser(user);
        return user;
    }

    /** Registers a new phone through the SMS sign-in and saves it as the session user; it has no coins and no points. */
    protected static User signInNewUser() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        post("/api/v1/user/vercde", body);
        body.addProperty("verifycode", server.lastSmsCode(phone));
        body.addProperty("password", "secret123");
        post("/api/v1/user/login", body);
        return signIn(phone, "secret123");
    }

    /** A request of the test's own to the server, e.g. to read what it keeps or start from a known state. */
    protected static JsonObject call(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static JsonObject get(String path) {
        return call("GET", path);
    }

    protected static JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
