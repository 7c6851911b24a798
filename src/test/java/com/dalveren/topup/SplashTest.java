/*
 * Robolectric tests for SplashActivity's start-up paths against StubServer. A new user hears the
 * greeting and is sent to login, and a signed-in user goes to home. When the server rejects the
 * app keys, its message appears in an OK dialog that closes the app. When there is no server, a
 * generic error dialog appears.
 */
package com.dalveren.topup;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.dalveren.topup.auth.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Saved when the test instance is built, so restoreKeys can put back the app.secret value that
     * one test overwrites.
     */
    private final String appSecret = System.getProperty("app.secret");

    @Before
    public void setUp() {
        server();
    }

    @After
    public void restoreKeys() {
        System.setProperty("app.secret", appSecret);
    }

    @Test
    public void newUserHearsTheGreetingAndReachesLogin() {
        // Every media source is reported as 400 ms long with no preparation delay, so the player
        // can start the greeting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        MediaPlayer player = ReflectionHelpers.getField(splash, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        waitFor(() -> nextScreen(splash) != null);
        assertEquals(LoginActivity.class, nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserReachesHome() throws Exception {
        signIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> nextScreen(splash) != null);
        assertEquals(MainActivity.class, nextScreen(splash));
    }

    @Test
    public void wrongAppKeysShowTheServersMessageAndOkClosesTheApp() {
        // The altered secret is set before server() is called again and before the splash is
        // built; the test then expects the server's rejection text in the OK dialog.
        System.setProperty("app.secret", "not-the-app's");
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialogWith(R.id.okBtn) != null);
        Dialog dialog = dialogWith(R.id.okBtn);
        assertEquals("Invalid app keys", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        click(dialog.findViewById(R.id.okBtn));
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));
    }

    @Test
    public void noServerShowsSomethingWentWrong() {
        // With the server stopped, the start-up request fails on the network, and the dialog shows
        // a fixed title and message rather than a server text.
        StubServer.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialogWith(R.id.okBtn) != null);
        Dialog dialog = dialogWith(R.id.okBtn);
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Something went wrong", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
    }
}
