/*
 * Exercises the Profile activity, whose "profile" extra picks one of three cards (profile, PIN or
 * password), against a StubServer. setUp gets a server and signs in before every test, keeping the
 * token for the logout check. Most tests open the screen and wait until the loaded email appears.
 * They then type into one card and tap its button through submit, and check field errors, toasts
 * and the stub's account record. Further tests follow a picked picture to the server and back to
 * the dashboard, and cover malformed or refused replies and logout.
 */
package com.dalveren.topup.screens;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalveren.topup.MainActivity;
import com.dalveren.topup.R;
import com.dalveren.topup.TestApp;
import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.SharedPreferenceManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Each array lists a card's input fields followed by its button. submit types into the leading
     * ids and taps the id right after the last value, so the button must come last.
     */
    private static final int[] PROFILE = {R.id.nameEt, R.id.phoneEt, R.id.updateBtn};
    private static final int[] PIN = {R.id.oldPinEt, R.id.newPinEt, R.id.confirmPinEt, R.id.updatePinBtn};
    private static final int[] PWD = {R.id.oldPasswordEt, R.id.newPasswordEt, R.id.confirmPasswordEt, R.id.updatePasswordBtn};
    private StubServer server;
    private String token;
    private Profile profile;

    @Before
    public void setUp() throws Exception {
        server = server();
        token = signIn();
    }

    /**
     * A non-empty email field is taken as the sign that the profile load has finished.
     */
    private void open(String type) {
        build(type);
        waitFor(() -> text(R.id.emailEt).length() > 0);
    }

    /** Opens the screen and returns its loading dialog. */
    private Dialog build(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("profile", type);
        profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
        // The latest dialog is taken as the loading dialog, which holds only if the screen shows
        // it during setup.
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return TestApp.text(profile, id);
    }

    /** Fills the fields, taps the last id. */
    private void submit(int[] ids, String... values) {
        // Every call passes exactly as many values as the card has inputs; with fewer, the id
        // tapped would be an input instead of the button.
        for (int i = 0; i < values.length; i++) ((EditText) profile.findViewById(ids[i])).setText(values[i]);
        click(profile.findViewById(ids[values.length]));
    }

    private CharSequence error(int id) {
        return ((EditText) profile.findViewById(id)).getError();
    }

    @Test
    public void eachTypeShowsItsCardAndLoadsTheProfile() {
        // The entries come in pairs: types[2t] is the extra sent and types[2t + 1] the toolbar
        // title expected.
        String[] types = {"profile", "Profile", "pin", "Change Pin", "password", "Change Password"};
        int[] cards = {R.id.profileCardLay, R.id.pinCardLay, R.id.passwordCardLay};
        for (int t = 0; t < 3; t++) {
            open(types[2 * t]);
            assertEquals(types[2 * t + 1], text(R.id.toolbar_title));
            // Exactly one card, the one at index t, may be shown.
            for (int c = 0; c < 3; c++) assertEquals(c == t, profile.findViewById(cards[c]).isShown());
            // Whichever card is shown, the name, phone and email fields are filled from the loaded
            // profile.
            assertEquals("Rahim Uddin " + PHONE + " rahim@example.com",
                    text(R.id.nameEt) + " " + text(R.id.phoneEt) + " " + text(R.id.emailEt));
        }
    }

    @Test
    public void updateChecksThenSavesAndReloads() throws Exception {
        open("profile");
        // An empty name is reported first; once a name is given, the empty phone is reported.
        submit(PROFILE, "", "");
        assertEquals("Enter Name", error(R.id.nameEt));
        submit(PROFILE, "Rahim K", "");
        assertEquals("Enter Mobile number", error(R.id.phoneEt));
        // The stub already holds an account with this phone, so the server's message is expected
        // both as a toast and on the phone field.
        submit(PROFILE, "Rahim K", "01822222222");
        waitFor(() -> "The phone has already been taken.".equals(toast()));
        assertEquals("The phone has already been taken.", error(R.id.phoneEt));
        // The email is changed directly in the stub after signing in, so the field can only show
        // the new address if the screen loads the profile again after saving.
        server.account(PHONE).put("email", "r@new.example.com");
        submit(PROFILE, "Rahim K", "01733333333");
        waitFor(() -> "Profile updated successfully".equals(toast()));
        // The saved account is now found under its new phone number.
        assertEquals("Rahim K", server.account("01733333333").getString("name"));
        waitFor(() -> text(R.id.emailEt).equals("r@new.example.com"));
    }

    @Test
    public void aPictureIsShownSentScaledAndShownBackByProfileAndDashboard() throws Exception {
        open("profile");
        // The picked picture is 2048x1024 and solid red, so the uploaded copy can be checked for
        // both size and colour.
        Bitmap bitmap = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Request code 101 with a "data" bitmap is handed straight to the screen, as if a pick had
        // returned it.
        profile.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.uploadProfile)).getDrawable()).getBitmap());
        // selectedImage is filled after a delay, so the test waits before tapping update to make
        // sure the picture is sent.
        waitFor(() -> ReflectionHelpers.getField(profile, "selectedImage") != null);

        click(profile.findViewById(R.id.updateBtn));
        waitFor(() -> "Profile updated successfully".equals(toast()));
        String url = server.account(PHONE).getString("profile");
        // The stub stores the avatar address under the api.base property, expected as
        // avatar/1?v=1.
        assertEquals(System.getProperty("api.base") + "avatar/1?v=1", url);
        byte[] jpeg = new URL(url).openStream().readAllBytes();
        // The first two bytes, read as one big-endian number, must be 0xFFD8, the JPEG
        // start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        // 2048x1024 halved on each side gives 1024x512, keeping the 2:1 shape.
        assertEquals("1024x512", image.getWidth() + "x" + image.getHeight());
        // showsRed passes only for a bitmap other than the one picked, that is, once the image has
        // been loaded back from the server URL.
        waitFor(() -> showsRed(profile.findViewById(R.id.uploadProfile), bitmap));
        // The dashboard's avatar leaves the grey placeholder (Robolectric may hand Glide's reused
        // bitmap back blank, so only the change is checked there).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView avatar = main.findViewById(R.id.circleImageView);
        // The centre pixel is first the grey placeholder 0xff757575, and the test then waits for
        // the loaded avatar to replace it.
        waitFor(() -> centre(avatar) == 0xff757575);
        waitFor(() -> centre(avatar) != 0xff757575);
    }

    /**
     * Reads the middle pixel, for example (512, 256) in a 1024x512 bitmap. The view's drawable
     * must be a BitmapDrawable.
     */
    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The picture loaded back from the server, not the bitmap picked. */
    private static boolean showsRed(ImageView view, Bitmap picked) {
        int pixel = centre(view);
        // The red above 200 and green below 60 thresholds leave room for JPEG colour drift instead
        // of demanding pure red.
        return ((BitmapDrawable) view.getDrawable()).getBitmap() != picked && Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void changePinChecksThenTheServerDecides() throws Exception {
        open("pin");
        // An empty current PIN is reported first, even though the new and confirm values are also
        // invalid.
        submit(PIN, "", "1", "2");
        assertEquals("Current pin", error(R.id.oldPinEt));
        // A five-digit new PIN fails the six-digit check.
        submit(PIN, "000000", "12345", "2");
        assertEquals("New 6 digit pin", error(R.id.newPinEt));
        submit(PIN, "000000", "111111", "111112");
        assertEquals("Confirm pin is not matched", error(R.id.confirmPinEt));
        // The form is locally valid, but 000000 is not the account's PIN, so the server's refusal
        // lands on the current-PIN field.
        submit(PIN, "000000", "111111", "111111");
        waitFor(() -> "Current PIN is incorrect".equals(error(R.id.oldPinEt)));
        submit(PIN, "123456", "111111", "111111");
        waitFor(() -> "PIN changed successfully".equals(toast()));
        // After success all three PIN fields are cleared, and the stub stores the new PIN.
        for (int i = 0; i < 3; i++) assertEquals("", text(PIN[i]));
        assertEquals("111111", server.account(PHONE).getString("pin"));
    }

    @Test
    public void changePasswordChecksThenTheServerDecides() throws Exception {
        open("password");
        submit(PWD, "", "12345", "2");
        assertEquals("Current Password", error(R.id.oldPasswordEt));
        // SECRET9 against secret9 counts as a mismatch, so the comparison is case-sensitive.
        submit(PWD, PASSWORD, "secret9", "SECRET9");
        assertEquals("Confirm password is not matched", error(R.id.confirmPasswordEt));
        // A wrong current password still produces the mismatch message when the confirmation
        // differs.
        submit(PWD, "wrong1", "secret9", "secret8");
        assertEquals("Confirm password is not matched", error(R.id.confirmPasswordEt));
        submit(PWD, PASSWORD, "secret9", "secret9");
        waitFor(() -> "Password changed successfully".equals(toast()));
        assertEquals("secret9", server.account(PHONE).getString("password"));
    }

    @Test
    public void repliesMissingTheirKeysOrRefusingCloseLoading() throws Throwable {
        // A reply with status true but none of the profile keys must give a parse-error toast and
        // hide the loading dialog.
        withReply("{\"status\":true}", () -> {
            Dialog loading = build("profile");
            waitFor(() -> String.valueOf(toast()).startsWith("Parse error") && !loading.isShowing());
        });
        // With every reply refused, the load, an update and a logout each leave the dialog hidden;
        // the logout also shows "Logout Failed".
        withReply("{\"status\":false}", () -> {
            Dialog loading = build("profile");
            waitFor(() -> !loading.isShowing());
            submit(PROFILE, "Rahim K", PHONE);
            waitFor(() -> !loading.isShowing());
            click(profile.findViewById(R.id.logoutBtn));
            waitFor(() -> "Logout Failed".equals(toast()) && !loading.isShowing());
        });
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        open("profile");
        click(profile.findViewById(R.id.logoutBtn));
        waitFor(() -> nextScreen(profile) == LoginActivity.class);
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are set, whatever other
        // flags the intent carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, shadowOf(profile).getNextStartedActivity().getFlags() & flags);
        assertTrue(profile.isFinishing());
        assertNull(new SharedPreferenceManager(profile).get_auth_token());
        // A direct request with the old token must get 401, which shows the session ended on the
        // server and not only in the app's stored token.
        HttpURLConnection old = (HttpURLConnection) new URL(System.getProperty("api.base") + "loadProfile").openConnection();
        old.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, old.getResponseCode());
    }
}
