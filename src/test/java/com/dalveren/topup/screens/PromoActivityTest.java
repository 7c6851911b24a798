/*
 * Checks PromoActivity's offer list and the AllBanksActivity that a tapped offer opens, against a
 * StubServer whose data comes from the file named by the stub.seed property. setUp gets a server
 * and signs in. One test points stub.seed at a copy with no promos and always restores the
 * property afterwards.
 */
package com.dalveren.topup.screens;

import static com.dalveren.topup.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.topup.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import topup.server.StubServer;

/** PromoActivity and the AllBanksActivity it opens. */
@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server();
        signIn();
    }

    /**
     * The list is measured and laid out at 800x1600 so that its rows exist as children before one
     * is picked by index.
     */
    private static ViewGroup row(ViewGroup list, int index) {
        list.measure(800, 1600);
        list.layout(0, 0, 800, 1600);
        return (ViewGroup) list.getChildAt(index);
    }

    @Test
    public void offersOpenTheBanksWithTheirTerms() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        // The seed holds two offers; row 1 is the second.
        waitFor(() -> promo.adapter.getItemCount() == 2);
        ViewGroup row = row(promo.recyclerView, 1);
        StringBuilder texts = new StringBuilder();
        // Each child's text is appended with a trailing '|', so every child of the row must be a
        // TextView.
        for (int i = 0; i < row.getChildCount(); i++) texts.append(((TextView) row.getChildAt(i)).getText()).append('|');
        assertEquals("Flat Twenty|Code: FLAT20|Bonus: 20 fixed|Ends: 2030-06-30|Get 20 extra on recharges of 200 or more.|",
                texts.toString());

        click(row);
        assertEquals(AllBanksActivity.class, nextScreen(promo));
        AllBanksActivity banks = Robolectric.buildActivity(AllBanksActivity.class, shadowOf(promo).getNextStartedActivity()).setup().get();
        // The terms carry the offer's code, bonus and a minimum of 200 shown with the taka sign.
        assertEquals("Code: FLAT20\nBonus: 20 fixed\nMinimum: ৳200", text(banks, R.id.promoTermsTv));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The test waits for the three seeded banks to load and for the loading dialog to close
        // before tapping bank row 1.
        waitFor(() -> banks.adapter.getItemCount() == 3 && !loading.isShowing());
        click(row(banks.findViewById(R.id.bankRecycler), 1));
        assertEquals("Bank: Eastern Bank\nAccount number: 2234567890002\nAccount holder: Top Up Services\nCountry: Bangladesh",
                text(banks, R.id.bankDetailsTv));
        click(banks.findViewById(R.id.backBtn));
        assertTrue(banks.isFinishing());
    }

    @Test
    public void noOffersShowNoPromoFound() throws Exception {
        // The original seed path is kept so that the finally block can restore it for later tests.
        String seed = System.getProperty("stub.seed");
        Path empty = folder.newFile().toPath();
        // The copy is the original seed with "promos" replaced by an empty array.
        Files.writeString(empty, new JSONObject(Files.readString(Path.of(seed))).put("promos", new JSONArray()).toString());
        System.setProperty("stub.seed", empty.toString());
        try {
            // server() and signIn() are called again after the property points at the empty seed.
            server();
            signIn();
            Robolectric.buildActivity(PromoActivity.class).setup();
            waitFor(() -> "No promo found".equals(toast()));
        } finally {
            System.setProperty("stub.seed", seed);
        }
    }

    @Test
    public void noServerShowsNetworkError() {
        StubServer.stop();
        Robolectric.buildActivity(PromoActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // PromoActivity's network toast carries details after "Network error: ", while
        // AllBanksActivity's is the bare "Network error".
        waitFor(() -> String.valueOf(toast()).startsWith("Network error: ") && !loading.isShowing());
    }

    @Test
    public void banksWithoutServerShowNetworkError() {
        StubServer.stop();
        Robolectric.buildActivity(AllBanksActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "Network error".equals(toast()) && !loading.isShowing());
    }
}
