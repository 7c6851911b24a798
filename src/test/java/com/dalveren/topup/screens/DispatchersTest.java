/*
 * Robolectric tests for the numbered dispatchers that route clicks, Volley errors and delayed
 * tasks back to the screens. Each test walks a range of codes. For every code it opens by class
 * name the screen that code serves, fires the listener or runnable with it, and checks the effect:
 * the screen finishes, or the error toast appears and loading ends, or loading ends. A last test
 * checks that bank and gateway choices are stored, or returned as a result intent.
 */
package com.dalveren.topup.screens;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.dalveren.topup.MainActivity;
import com.dalveren.topup.model.Bank;
import com.dalveren.topup.model.MobileGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DispatchersTest {
    @Before
    public void setUp() {
        server();
    }

    private static <T extends AppCompatActivity> T open(String name) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName("com.dalveren.topup.screens." + name)).setup().get();
    }

    /** Shows the loading once the screen's own request settled. */
    private static Dialog loading(Object screen) {
        // Reaches the screen's Loading field and its dialog by reflection. Waiting first lets the
        // screen's own request settle, so the dialog shown again here can only be closed by the
        // code under test.
        Dialog dialog = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "loading"), "dialog");
        waitFor(() -> !dialog.isShowing());
        dialog.show();
        // Clears toasts left by that earlier request, so they cannot satisfy a later check.
        ShadowToast.reset();
        return dialog;
    }

    @Test
    public void clickCodesCloseTheirScreens() throws Exception {
        String[] screens = {"AddMoney", "AllBanksActivity", "ChatActivity", "CompanyActivity", "Complain", "History",
                "InstallmentsActivity", "LoanRecordsActivity", "NotificationActivity", "PinTransferActivity", "PromoActivity"};
        // The code is the array index, so each screen name sits at the position of the click code
        // that should close it.
        for (int code = 0; code < screens.length; code++) {
            AppCompatActivity screen = open(screens[code]);
            new ScreenClickListener(screen, code).onClick(null);
            assertTrue(screens[code], screen.isFinishing());
        }
        AppCompatActivity confirm = open("PurchaseConfirmActivity");
        new ScreenClickListener(confirm, 11).onClick(null);
        assertEquals(MainActivity.class, nextScreen(confirm));
    }

    @Test
    public void errorCodesShowNetworkError() throws Exception {
        String[] screens = {"Recharge", "ChatActivity", "CompanyActivity", "Complain", "History", "NotificationActivity",
                "PinTransferActivity", "AddBalanceActivity", "BankTransfer", "BankTransfer"};
        // Codes 0 to 6 go to ScreenErrorListener and 7 to AddBalanceGatewayListener. Codes 8 and 9
        // go to BankTransferListener as its codes 0 and 1, which is why BankTransfer is listed
        // twice.
        for (int code = 0; code < screens.length; code++) {
            AppCompatActivity screen = open(screens[code]);
            Dialog dialog = loading(screen);
            (code < 7 ? new ScreenErrorListener(screen, code) : code == 7 ? new AddBalanceGatewayListener((AddBalanceActivity) screen)
                    : new BankTransferListener((BankTransfer) screen, code - 8)).onErrorResponse(new VolleyError());
            waitFor(() -> !dialog.isShowing() && String.valueOf(toast()).startsWith("Network error"));
        }
    }

    @Test
    public void taskCodesEndTheLoading() throws Exception {
        String[] targets = {"AllBanksActivity AllBanksResponseListener", "BankTransfer BankTransferDelayedStep",
                "ChatActivity ChatDelayedStep", "Complain ComplainDelayedStep", "History HistoryDelayedStep",
                "InstallmentsActivity InstallmentsDelayedStep", "LoanRecordsActivity LoanRecordsDelayedStep",
                "NotificationActivity NotificationResponseListener", "PayBill PayBillDelayedStep", "AllBanksActivity",
                "CompanyActivity", "Complain", "GroupActivity", "History", "NotificationActivity", "PinTransferActivity",
                "BankTransfer", "BankTransfer"};
        // Codes 0 to 15 go to ScreenTaskRunnable; 16 and 17 go to BankTransferTaskRunnable as its
        // codes 0 and 1.
        for (int code = 0; code < targets.length; code++) {
            String[] name = targets[code].split(" ");
            AppCompatActivity screen = open(name[0]);
            // A two-word entry builds its second class with the screen as the sole constructor
            // argument, matched to the screen's exact class. A single word makes the screen itself
            // the target.
            Object target = name.length == 1 ? screen : Class.forName("com.dalveren.topup.screens." + name[1])
                    .getConstructor(screen.getClass()).newInstance(screen);
            Dialog dialog = loading(screen);
            (code < 16 ? new ScreenTaskRunnable(code, target) : new BankTransferTaskRunnable((BankTransfer) screen, code - 16)).run();
            assertFalse(targets[code], dialog.isShowing());
        }
    }

    @Test
    public void choicesAreKeptAndReturned() throws Exception {
        BankTransfer transfer = open("BankTransfer");
        Bank bank = new Bank();
        // Only the stored bank is checked, by identity, so the listener must keep the same object.
        new BankTransferListener(transfer, 1).bankRequest(bank, null);
        assertSame(bank, transfer.bank);

        MobileGateway gateway = new MobileGateway();
        gateway.name = "G";
        for (int code = 0; code <= 5; code++) {
            AddBalanceActivity addBalance = open("AddBalanceActivity");
            new AddBalanceGatewayListener(addBalance).mobileGateway(gateway);
            new AddBalanceClickListener(addBalance, code).onClick(null);
            // Codes above 1 are followed by a code 1 click, and the expected option is the code
            // minus one. For example, code 3 should return option 2 with "G", and code 0 should
            // finish with no result.
            if (code > 1) new AddBalanceClickListener(addBalance, 1).onClick(null);
            assertTrue(addBalance.isFinishing());
            Intent result = shadowOf(addBalance).getResultIntent();
            if (code == 0) assertNull(result);
            else assertEquals(Math.max(code - 1, 0) + " G", result.getIntExtra("option", -1) + " " + result.getStringExtra("gateway_name"));
        }
    }
}
