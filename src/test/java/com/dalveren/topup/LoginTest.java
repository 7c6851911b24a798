/*
 * Robolectric tests that drive LoginActivity's form against StubServer. A correct login stores the
 * auth token, opens MainActivity and finishes the login screen. Blank fields are flagged one at a
 * time. A wrong password shows the server's message, and a stopped server gives a network error
 * toast.
 */
package com.dalveren.topup;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login; TestApp.click also idles the main looper, so work posted
     * by the click runs before this returns.
     */
    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        click(login.findViewById(R.id.loginBtn));
    }

    private String token() {
        return new SharedPreferenceManager(login).get_auth_token();
    }

    @Test
    public void rightPasswordStoresTheTokenAndOpensHome() {
        logIn(PHONE, PASSWORD);
        // Waits on a peek, so the started intent is still queued for the assertion that follows.
        waitFor(() -> nextScreen(login) != null);
        assertEquals(MainActivity.class, nextScreen(login));
        assertNotNull(token());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsFlaggedBeforeEmptyPassword() {
        EditText phone = login.findViewById(R.id.phoneEt);
        EditText password = login.findViewById(R.id.passwordEt);
        // A single space counts as blank. With the phone blank, the password field gets no error
        // even though it is empty too.
        logIn(" ", "");
        assertEquals("Enter Mobile number", phone.getError().toString());
        assertNull(password.getError());
        logIn(PHONE, " ");
        assertEquals("Enter Password", password.getError().toString());
        assertNull(nextScreen(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn(PHONE, "secret2");
        waitFor(() -> ShadowToast.showedToast("Invalid phone number or password"));
        assertNull(token());
        assertNull(nextScreen(login));
    }

    @Test
    public void noServerShowsAToast() {
        StubServer.stop();
        logIn(PHONE, PASSWORD);
        waitFor(() -> ShadowToast.showedToast("Network error"));
    }
}
