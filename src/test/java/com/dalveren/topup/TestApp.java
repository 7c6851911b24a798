/*
 * Helpers shared by the Robolectric tests. They start StubServer, sign in with fixed credentials,
 * post to the server directly, swap in a fixed-reply HTTP server, and read toasts, dialogs, texts
 * and the next started screen. The app's requests run on Volley threads, so tests pair each action
 * with waitFor, which moves the looper on until the UI shows the result.
 */
package com.dalveren.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.topup.extras.SharedPreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import topup.server.StubServer;

/** What the tests share: the stand-in server, a signed-in session, and waiting for replies. */
public final class TestApp {
    /**
     * Credentials that signIn and the login tests expect the server to accept.
     */
    public static final String PHONE = "01711111111";
    public static final String PASSWORD = "secret1";

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Moving the paused looper's clock 50 ms per round lets delayed tasks run, such as the
            // 100 ms loading dismissals; the 10 ms sleep gives Volley's real threads time to
            // reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that turns true right at the deadline
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in through the server's login endpoint and stores the token as LoginActivity does. */
    public static String signIn() throws Exception {
        String body = new JSONObject().put("phone", PHONE).put("password", PASSWORD).toString();
        // No token exists yet, so the login request carries the header "Bearer null".
        String token = post("loginRequest", null, body).getString("token");
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).set_auth_token(token);
        return token;
    }

    /** POSTs straight to the stand-in server, as another client would, and returns its reply. */
    public static JSONObject post(String endpoint, String token, String body) throws Exception {
        // The endpoint name is appended to the api.base property as it stands.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base") + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Runs the steps with the stand-in stopped and every request answered with this one reply. */
    public static void withReply(String reply, ThrowingRunnable steps) throws Throwable {
        StubServer.stop();
        // The fixed-reply server takes over StubServer's port, so the app's base URL needs no
        // change; stopping StubServer first frees that port.
        int port = URI.create(System.getProperty("api.base")).getPort();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The context "/" matches every path, so each request gets status 200 with the same body.
        http.createContext("/", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        try {
            steps.run();
        } finally {
            // Stopped with no delay even when the steps fail, which leaves the port free for the
            // next StubServer.
            http.stop(0);
        }
    }

    public static StubServer server() {
        return StubServer.start();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Class<?> nextScreen(Activity activity) {
        // peek leaves the intent queued, so callers can poll it and then assert on it again.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /** The shown dialog that holds a view with this id. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs may since have been dismissed, hence the isShowing check; the first
            // match is returned.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
