/*
 * Robolectric tests for the home screen and the screens it opens, each run against a StubServer
 * started in setUp. They cover the dashboard balance, an expired session, error toasts, the
 * tutorial and web links, posting the device token, the bottom tabs and their buttons, the history
 * list, back handling and the notification screen. Tests that need a session sign in through
 * TestApp first, then build MainActivity and poll with waitFor until the reply shows.
 */
package com.dalveren.topup;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkDispatcher;
import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.fragments.HistoryFragment;
import com.dalveren.topup.fragments.NCCFragment;
import com.dalveren.topup.fragments.ProfileFragment;
import com.dalveren.topup.fragments.SendFragment;
import com.dalveren.topup.screens.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import topup.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app shows this text both as a toast and as the dialog's message when the server rejects
     * the token.
     */
    private static final String SESSION = "Your session has expired. Please log in again.";
    /**
     * Paired by index with SCREENS: entry i is the button whose click should start SCREENS[i].
     */
    private static final int[] BUTTONS = {R.id.rechargeBtn, R.id.transferBtn, R.id.promoBtn, R.id.profileBtn, R.id.pinBtn, R.id.passwordBtn, R.id.notificationBtn};
    /**
     * Each entry is the started class's simple name, followed by ":" and the "profile" extra when
     * the intent carries one, so the three Profile entries differ only in that extra.
     */
    private static final String[] SCREENS = {"Recharge", "PinTransferActivity", "PromoActivity", "Profile:profile", "Profile:pin", "Profile:password", "NotificationActivity"};
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /** Lets the requests still under way fail here rather than reply into the next test. */
    @After
    public void drain() throws InterruptedException {
        StubServer.stop();
        // Ten rounds of a 30 ms sleep followed by a looper idle give Volley's background threads
        // time to hand their failures to the main thread, where they are handled now.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity main, int index) {
        if (index >= 0) {
            click(((ViewGroup) main.findViewById(R.id.customBottomNav)).getChildAt(index));
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void assertOpens(MainActivity main, int from, int to) {
        for (int i = from; i < to; i++) {
            // getNextStartedActivity consumes the intent, so each click must start its own
            // activity; a click that starts none leaves intent null and the test fails with an
            // exception.
            click(main.findViewById(BUTTONS[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            String extra = intent.getStringExtra("profile");
            assertEquals(SCREENS[i], shadowOf(intent).getIntentClass().getSimpleName() + (extra == null ? "" : ":" + extra));
        }
    }

    @Test
    public void dashboardShowsTheBalanceAndHandsItToRecharge() throws Exception {
        // Reset first, so the last check shows that the dashboard reply wrote the server's balance
        // into this static field.
        NCCFragment.balance = "0.00";
        signIn();
        MainActivity main = home();
        waitFor(() -> text(main, R.id.balanceTv).equals("৳125.50"));
        assertEquals("125.50", NCCFragment.balance);
    }

    @Test
    public void unknownTokenShowsTheSessionTextAndOkLogsOut() {
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).set_auth_token("ended");
        // Only created at first: the session toast is expected during create, and the OK dialog
        // only after start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        waitFor(() -> ShadowToast.showedToast(SESSION));
        MainActivity main = controller.start().resume().get();
        waitFor(() -> dialogWith(R.id.okBtn) != null);
        Dialog dialog = dialogWith(R.id.okBtn);
        assertEquals("Unauthenticated.", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(SESSION, ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        click(dialog.findViewById(R.id.okBtn));
        assertNull(new SharedPreferenceManager(main).get_auth_token());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class, shadowOf(intent).getIntentClass());
        // Both flags together mean login opens in a fresh task with nothing behind it to go back
        // to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void otherDashboardStatusShowsError() throws Exception {
        signIn();
        server.account(PHONE).remove("name"); // the stand-in then answers the dashboard with 500
        Robolectric.buildActivity(MainActivity.class).create();
        // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead of
        // throwing.
        waitFor(() -> String.valueOf(toast()).startsWith("Error: Server error"));
    }

    @Test
    public void dashboardWithNoServerShowsNetworkError() {
        StubServer.stop();
        Robolectric.buildActivity(MainActivity.class).create();
        waitFor(() -> String.valueOf(toast()).startsWith("Network error: "));
    }

    @Test
    public void extrasSetTheTutorialAndWebLinks() throws Exception {
        signIn();
        MainActivity main = home();
        // Read through reflection; only web is waited on, and tutorial is checked as soon as web
        // is set.
        waitFor(() -> ReflectionHelpers.getField(main, "web") != null);
        assertEquals("https://example.com/tutorial", ReflectionHelpers.getField(main, "tutorial"));
        assertEquals("https://example.com", ReflectionHelpers.getField(main, "web"));
    }

    @Test
    public void everyResumePostsTheDeviceToken() throws Exception {
        signIn();
        // This is the device token Firebase hands out in this environment, and the server account
        // should end up holding exactly this value.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> token.equals(server.account(PHONE).optString("fcm_token")));
        long dispatchers = dispatchers();
        // Cleared so the next wait can only pass if resuming posts the token again.
        server.account(PHONE).put("fcm_token", "");
        controller.pause().resume();
        waitFor(() -> token.equals(server.account(PHONE).optString("fcm_token")));
        // Building another home screen must reuse the shared Volley queue, which the unchanged
        // count of NetworkDispatcher threads shows.
        home();
        assertEquals("no request queue is added", dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Each started Volley queue runs its own NetworkDispatcher threads, so a count taken over
        // all live threads grows whenever a new queue starts.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void eachTabLoadsItsFragmentWhoseButtonsOpenTheirScreens() {
        MainActivity main = home();
        assertTrue(tab(main, -1) instanceof NCCFragment);
        assertOpens(main, 0, 3);
        assertTrue(tab(main, 3) instanceof ProfileFragment);
        assertOpens(main, 3, 6);
        assertTrue(tab(main, 1) instanceof SendFragment);
        // From the SendFragment tab, every button from 0 to 6 is expected to be present and to
        // open its screen, including the Profile variants and notifications.
        assertOpens(main, 0, 7);
        assertTrue(tab(main, 0) instanceof NCCFragment);
    }

    @Test
    public void historyTabListsRechargesAndTransfersNewestFirst() throws Exception {
        String token = signIn();
        // Posted straight to the server before home is built, recharge first, so newest-first
        // order puts the transfer at position 0.
        post("rechargeRequest", token, "{\"number\":\"01733333333\",\"amount\":\"20\"}");
        post("moneyTransfer", token, "{\"mobile_number\":\"01822222222\",\"amount\":\"10\",\"pin\":\"123456\"}");
        MainActivity main = home();
        assertTrue(tab(main, 2) instanceof HistoryFragment);
        ListView list = main.findViewById(R.id.historyList);
        waitFor(() -> list.getCount() == 2);
        assertTrue(list.getItemAtPosition(0).toString().startsWith("Balance Transfer ৳10.00 to 01822222222\n"));
        assertTrue(list.getItemAtPosition(1).toString().startsWith("Recharge ৳20.00 to 01733333333\n"));
    }

    @Test
    public void backReturnsHomeThenAsksAndYesClosesTheApp() throws Exception {
        signIn();
        MainActivity main = home();
        tab(main, 2);
        // The first back press is made on the History tab and is expected to return to the home
        // tab, moving the bottom bar's selection from item 2 to item 0.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup nav = main.findViewById(R.id.customBottomNav);
        assertTrue(tab(main, -1) instanceof NCCFragment);
        assertTrue(nav.getChildAt(0).isSelected());
        assertFalse(nav.getChildAt(2).isSelected());
        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to exit the app?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // System.exit would end the test JVM, so this SecurityManager turns it into a
        // SecurityException. checkPermission is left empty so that installing and removing the
        // manager, and every other check, stays allowed.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> click(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        } finally {
            System.setSecurityManager(old);
        }
        // finish is checked after the exit attempt threw, so the activity must call finish before
        // it reaches System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bellOpensTheAccountsNotificationsAndBackClosesThem() throws Exception {
        post("rechargeRequest", signIn(), "{\"number\":\"01733333333\",\"amount\":\"20\"}");
        MainActivity main = home();
        click(main.findViewById(R.id.notificationLay));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class, shadowOf(intent).getIntentClass());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // Taken right after setup, when the newest dialog is the screen's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        ListView list = screen.findViewById(R.id.notificationList);
        // Waits for both the row and the dismissal, since the dismissal is posted after the rows
        // are added.
        waitFor(() -> list.getCount() == 1 && !loading.isShowing());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("Recharge\nRecharge of ৳20.00 to 01733333333 successful\n"));
        click(screen.findViewById(R.id.backBtn));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationsWithNoServerShowNetworkError() {
        StubServer.stop();
        Robolectric.buildActivity(NotificationActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.showedToast("Network error") && !loading.isShowing());
    }
}
