/*
 * Drives PinTransferActivity in Robolectric against a StubServer. Each test types values into the
 * five form fields in order, taps Submit, and then checks field errors, toasts, the stub account's
 * balance and the screen started next. setUp creates a fresh stub and screen before every test.
 * Tests whose request must be authorised call signIn first.
 */
package com.dalveren.topup.screens;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import com.dalveren.topup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PinTransferActivityTest {
    /**
     * FIELDS and FORM are parallel: FORM[i] is typed into FIELDS[i]. So index 3 is the amount and
     * index 4 the PIN, which is what submitWith's field argument refers to.
     */
    private static final int[] FIELDS = {R.id.nidEt, R.id.nameEt, R.id.mobileEt, R.id.amountEt, R.id.pinEt};
    private static final String[] FORM = {"1234567890", "Karim Ali", "01822222222", "25", "123456"};
    private StubServer stub;
    private PinTransferActivity screen;

    @Before
    public void setUp() {
        stub = server();
        screen = Robolectric.buildActivity(PinTransferActivity.class).setup().get();
    }

    private String error(int id) {
        // String.valueOf turns a missing (null) error into the text "null", so equality checks
        // against expected messages never throw.
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    /** Fills the fields in form order and taps Submit. */
    private void submit(String... values) {
        // Only the first values.length fields are set, and the rest keep their current text. On a
        // fresh screen a short array therefore leaves the later fields empty.
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(values[i]);
        }
        click(screen.findViewById(R.id.submitBtn));
    }

    /** The good form with one field changed. */
    private void submitWith(int field, String value) {
        // Cloning keeps FORM itself unchanged for the other tests.
        String[] form = FORM.clone();
        form[field] = value;
        submit(form);
    }

    @Test
    public void goodTransferIsDebitedAndOpensTheConfirmation() throws Exception {
        signIn();
        submit(FORM);
        waitFor(() -> nextScreen(screen) != null);
        // The account starts at 125.50 (the refused cases assert that value), and the 25 sent
        // leaves 125.50 - 25 = 100.50.
        assertEquals("100.50", stub.account(PHONE).getString("balance"));
        // Only the four non-PIN fields are checked as cleared; the PIN field is not asserted.
        for (int i = 0; i < 4; i++) {
            assertEquals("", text(screen, FIELDS[i]));
        }
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(PurchaseConfirmActivity.class, nextScreen(screen));
        assertEquals("25", intent.getStringExtra("amount"));
        assertEquals("৳25.00 sent to 01822222222", intent.getStringExtra("msg"));
        assertNotNull(intent.getStringExtra("time"));
        assertEquals("Balance Transfer", intent.getStringExtra("service"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checksRunInFormOrder() {
        String[] errors = {"Your NID card number", "Your NID card name", "Mobile number", "Amount"};
        for (int i = 0; i < errors.length; i++) {
            // A copy of length i fills fields 0 to i-1 and leaves field i empty, so field i must
            // carry its own message. At i = 0 nothing is filled and the NID error is expected.
            submit(Arrays.copyOf(FORM, i));
            assertEquals(errors[i], error(FIELDS[i]));
        }
        // With every other field valid, a five-digit PIN gives the length message.
        submitWith(4, "12345");
        assertEquals("6 digits pin", error(R.id.pinEt));
    }

    @Test
    public void wrongPinShowsOnThePinField() throws Exception {
        signIn();
        submitWith(4, "000000");
        waitFor(() -> "Wrong PIN".equals(error(R.id.pinEt)));
        // A refused PIN leaves the starting balance untouched.
        assertEquals("125.50", stub.account(PHONE).getString("balance"));
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        signIn();
        // 500 is more than the 125.50 balance, so the refusal appears both as a toast and on the
        // amount field.
        submitWith(3, "500");
        waitFor(() -> "Insufficient balance".equals(toast()));
        assertEquals("Insufficient balance", error(R.id.amountEt));
        assertNull(nextScreen(screen));
    }

    @Test
    public void replyWithoutStatusShowsAnErrorAndClosesLoading() throws Throwable {
        // The reply here is an empty JSON object with no status key. The test waits for a toast
        // starting with "Parse error" and for the loading dialog to be hidden.
        withReply("{}", () -> {
            submit(FORM);
            // The dialog is taken right after the tap, so it is the one shown for this request.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> String.valueOf(toast()).startsWith("Parse error") && !loading.isShowing());
        });
    }

    @Test
    public void noServerShowsNetworkError() {
        // With the stub stopped, the submit is expected to end in the "Network error" toast; no
        // sign-in is needed for that.
        StubServer.stop();
        submit(FORM);
        waitFor(() -> "Network error".equals(toast()));
    }

    @Test
    public void backClosesTheScreen() {
        click(screen.findViewById(R.id.backBtn));
        assertTrue(screen.isFinishing());
    }
}
