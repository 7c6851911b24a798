/*
 * Tests the Recharge screen against a StubServer. setUp gives each test a fresh stub and screen.
 * send types a number and an amount and taps the confirmation button. Results are read from field
 * errors, toasts, the stub balance and the activity started next. Logos are compared by pixel
 * colour, and the confirmation screen is built directly from a hand-made intent.
 */
package com.dalveren.topup.screens;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.topup.MainActivity;
import com.dalveren.topup.R;
import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private StubServer stub;
    private Recharge screen;

    @Before
    public void setUp() {
        stub = server();
        screen = Robolectric.buildActivity(Recharge.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private String error(int id) {
        return String.valueOf(field(id).getError());
    }

    private void send(String number, String amount) {
        field(R.id.numberEt).setText(number);
        field(R.id.amountEt).setText(amount);
        click(screen.findViewById(R.id.confirmationBtn));
    }

    /** Each logo is one plain colour. */
    private static int colour(Drawable drawable) {
        // A single-colour logo has the same colour everywhere, so pixel (1, 1) identifies it. A
        // drawable that is not a bitmap gives 0.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
    }

    @Test
    public void numberPrefixShowsItsOperatorsLogoAndSkittoItsOwn() {
        ImageView logo = screen.findViewById(R.id.operatorIcon);
        // prefixes[i] should show logos[i]: 017 and 013 share one logo, and so do 019 and 014.
        String[] prefixes = "017 013 018 016 019 014 015 012".split(" ");
        int[] logos = {R.drawable.grameenphone, R.drawable.grameenphone, R.drawable.robi, R.drawable.airtel,
                R.drawable.banglalink, R.drawable.banglalink, R.drawable.teletalk, R.drawable.skitto};
        for (int i = 0; i < logos.length; i++) {
            int want = colour(ContextCompat.getDrawable(screen, logos[i]));
            field(R.id.numberEt).setText(prefixes[i]);
            // Index 7 is prefix 012. Its logo stays hidden until the Skitto button is tapped, and
            // only then is it shown.
            if (i == 7) {
                assertEquals(View.INVISIBLE, logo.getVisibility());
                click(screen.findViewById(R.id.skittoBtn));
            }
            assertEquals(View.VISIBLE, logo.getVisibility());
            // The test waits on the shown logo's colour instead of comparing drawable objects,
            // since a freshly loaded drawable is a different object.
            waitFor(() -> colour(logo.getDrawable()) == want);
        }
    }

    @Test
    public void tappedTileFillsTheAmountAndIsTheOnlyOneMarked() {
        ViewGroup one = screen.findViewById(R.id.amount1Lay), two = screen.findViewById(R.id.amount2Lay);
        // After tapping the first tile and then the second, only the second is marked, and the
        // amount is the second tile's 50.
        click(one);
        click(two);
        assertEquals("50", text(screen, R.id.amountEt));
        assertEquals(R.drawable.login_reg_button_bg, shadowOf(two.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.edittext_stroke_bg, shadowOf(one.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TextView) two.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) one.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void typeButtonsAreCheckedOneAtATime() {
        RadioButton[] buttons = {screen.findViewById(R.id.prepaidBtn), screen.findViewById(R.id.postpaidBtn),
                screen.findViewById(R.id.skittoBtn)};
        String[] types = {"Prepaid", "Postpaid", "Skitto"};
        // Clicking in the order 1, 2, 0 moves the check from a different button each time,
        // including back to the first.
        for (int i : new int[] {1, 2, 0}) {
            click(buttons[i]);
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j, buttons[j].isChecked());
            }
            assertEquals(types[i], ReflectionHelpers.getField(screen, "selectedType"));
        }
    }

    @Test
    public void sendChecksRunInOrder() {
        // Ten digits fail the length check, and the amount field gets no error, so checking stops
        // at the number.
        send("0171111111", "");
        assertEquals("Number must be 11 digits", error(R.id.numberEt));
        assertNull(field(R.id.amountEt).getError());
        // 11 digits starting with 1 pass the length check, so the empty amount is reported next.
        send("11711111111", "");
        assertEquals("Required...", error(R.id.amountEt));
        // Once the amount is filled, the leading-zero rule on the number is reached.
        send("11711111111", "10");
        assertEquals("Recharge number start with 0", error(R.id.numberEt));
        // 19 is one below the minimum of 20.
        send(PHONE, "19");
        assertEquals("Recharge amount must be 20 or higher", error(R.id.amountEt));
    }

    @Test
    public void goodRechargeIsDebitedClearsTheFormAndOpensTheConfirmation() throws Exception {
        signIn();
        send("01811111111", "50");
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog must be shown right after the tap.
        assertNotNull("loading blocks a second tap", loading);
        waitFor(() -> nextScreen(screen) != null);
        assertFalse(loading.isShowing());
        // 50 is taken from the starting 125.50, leaving 75.50.
        assertEquals("75.50", stub.account(PHONE).getString("balance"));
        assertEquals("", text(screen, R.id.numberEt) + text(screen, R.id.amountEt));
        assertEquals(PurchaseConfirmActivity.class, nextScreen(screen));
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("50", intent.getStringExtra("amount"));
        // The message formats the amount with two decimals (৳50.00), while the amount extra keeps
        // the typed "50".
        assertEquals("Recharge of ৳50.00 to 01811111111 successful", intent.getStringExtra("msg"));
        assertNotNull(intent.getStringExtra("time"));
        assertEquals("Recharge", intent.getStringExtra("service"));
    }

    @Test
    public void rechargeAboveTheBalanceIsRefused() throws Exception {
        signIn();
        // 200 is more than the 125.50 balance, so the balance stays unchanged and no screen opens.
        send(PHONE, "200");
        waitFor(() -> "Insufficient balance".equals(toast()));
        assertEquals("Insufficient balance", error(R.id.amountEt));
        assertEquals("125.50", stub.account(PHONE).getString("balance"));
        assertNull(nextScreen(screen));
    }

    @Test
    public void unknownTokenOpensTheLogoutDialog() {
        // The stored token is overwritten with a value the stub never issued, without signing in.
        new SharedPreferenceManager(screen).set_auth_token("unknown");
        send(PHONE, "50");
        // The test waits for a dialog holding okBtn, then checks its message and that OK opens the
        // login screen.
        waitFor(() -> dialogWith(R.id.okBtn) != null);
        TextView message = dialogWith(R.id.okBtn).findViewById(R.id.messageTv);
        assertEquals("Your session has expired. Please log in again.", message.getText().toString());
        click(dialogWith(R.id.okBtn).findViewById(R.id.okBtn));
        assertEquals(LoginActivity.class, nextScreen(screen));
    }

    @Test
    public void replyWithoutStatusShowsAnErrorAndClosesLoading() throws Throwable {
        withReply("{}", () -> {
            send(PHONE, "50");
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> String.valueOf(toast()).startsWith("Parse error") && !loading.isShowing());
        });
    }

    @Test
    public void noServerShowsNetworkError() {
        StubServer.stop();
        send(PHONE, "50");
        waitFor(() -> String.valueOf(toast()).startsWith("Network error: "));
    }

    @Test
    public void confirmationShowsThePurchaseAndBackHomeOpensHome() {
        // The extras are set by hand, so this test needs neither the server nor a recharge.
        Intent intent = new Intent(screen, PurchaseConfirmActivity.class).putExtra("amount", "50")
                .putExtra("msg", "Done").putExtra("time", "10:00").putExtra("service", "Recharge");
        PurchaseConfirmActivity confirm = Robolectric.buildActivity(PurchaseConfirmActivity.class, intent).setup().get();
        // The amount is shown with the taka sign exactly as passed ("50"), without decimals being
        // added.
        assertEquals("৳50 Done 10:00 Recharge", text(confirm, R.id.amountTv) + " " + text(confirm, R.id.statusTv)
                + " " + text(confirm, R.id.dateTv) + " " + text(confirm, R.id.serviceNameTv));
        click(confirm.findViewById(R.id.backHome));
        assertEquals(MainActivity.class, nextScreen(confirm));
        assertTrue(confirm.isFinishing());
    }
}
