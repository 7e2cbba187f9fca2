/*
 * Robolectric tests of the profile, transactions, withdraw request and game history screens, each
 * run against the StandInServer account that TestSupport.signIn returns. Tests seed the account or
 * server before building a screen, then check both what the screen shows and what landed on the
 * account. A network failure is produced by pointing AppConfig.apiUrl at a local address where the
 * request fails. After that, the screen must show the connection toast and hide its progress
 * dialog.
 */
package app;

import static app.TestSupport.await;
import static app.TestSupport.awaitToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.evveza.androidmatkaa.GameHistory;
import com.evveza.androidmatkaa.WithdrawRequests;
import com.evveza.androidmatkaa.profile;
import com.evveza.androidmatkaa.transactions;

import common.AppConfig;

import in.mira999.app.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    StandInServer server;
    StandInServer.Account account;

    /**
     * The account and server are kept in fields so a test can seed data before a screen starts and
     * read the outcome afterwards.
     */
    @Before
    public void setUp() {
        account = TestSupport.signIn();
        server = TestSupport.server();
    }

    @Test
    public void profileSavesNameAndEmail() {
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        screen.nameInput.setText("Asha");
        screen.emailInput.setText("asha@example.com");
        screen.findViewById(R.id.submit).performClick();
        // The account is checked only after the success toast, the screen's sign that the server
        // answered the save.
        awaitToast("Profile updated");
        assertEquals("Asha", account.name);
        assertEquals("asha@example.com", account.email);
        // Besides the server, the name is kept locally in the screen's preferences under the key
        // name.
        assertEquals("Asha", screen.prefs.getString("name", ""));
        assertFalse(screen.progress.dialog.isShowing());
    }

    @Test
    public void profileRefusalsAndNetworkError() {
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        // A submit with an empty name is refused before any request, so nothing reaches the
        // preferences.
        screen.findViewById(R.id.submit).performClick();
        awaitToast("Name is required");
        assertEquals("", screen.prefs.getString("name", ""));
        // From here every request fails, as the expected toast shows, so account.name must stay
        // empty because the server never received it.
        AppConfig.apiUrl = "https://127.0.0.1:1/api2";
        screen.nameInput.setText("Asha");
        screen.findViewById(R.id.submit).performClick();
        awaitToast("Check your internet connection");
        assertFalse(screen.progress.dialog.isShowing());
        assertEquals("", account.name);
    }

    @Test
    public void transactionsListTheDeposits() {
        // One 250 order marked success gives the transactions screen exactly one deposit row to
        // list.
        server.markOrder(server.newOrder(account, 250, false).id, "success");
        transactions screen = Robolectric.buildActivity(transactions.class).setup().get();
        await(() -> screen.list.getChildCount() == 1);
        // endsWith leaves whatever precedes the type and amount unchecked; the two-space gaps
        // between fields are part of the expected row format.
        assertTrue(TestSupport.texts(screen.list).get(0).endsWith("  Deposit  250"));
        assertFalse(screen.progress.dialog.isShowing());
    }

    @Test
    public void withdrawRequestsListAndNetworkError() {
        // Each withdraw entry is a JSON object with date, amount and status, and its row joins the
        // three with two spaces.
        account.withdraws.add(new JSONObject(Map.of("date", "2026-12-01", "amount", "300", "status", "pending")));
        WithdrawRequests screen = Robolectric.buildActivity(WithdrawRequests.class).setup().get();
        await(() -> screen.list.getChildCount() == 1);
        assertEquals(List.of("2026-12-01  300  pending"), TestSupport.texts(screen.list));
        // A second screen is built after the URL change because the list is requested when the
        // screen starts.
        AppConfig.apiUrl = "https://127.0.0.1:1/api2";
        WithdrawRequests offline = Robolectric.buildActivity(WithdrawRequests.class).setup().get();
        awaitToast("Check your internet connection");
        assertFalse(offline.progress.dialog.isShowing());
    }

    @Test
    public void gameHistoryFilterSavesTicksNarrowsAndRestores() throws Exception {
        // Two bids are seeded: a jodi bid with an empty session and a single_pana bid on the OPEN
        // session.
        account.bids.add(new JSONObject().put("date", "2026-12-02").put("market", "Main Day").put("game", "jodi")
                .put("number", "45").put("session", "").put("amount", "50"));
        account.bids.add(new JSONObject().put("date", "2026-12-02").put("market", "Main Day").put("game", "single_pana")
                .put("number", "123").put("session", "OPEN").put("amount", "20"));
        GameHistory screen = Robolectric.buildActivity(GameHistory.class).setup().get();
        await(() -> screen.list.getChildCount() == 2);
        // Fields are joined with two spaces, so the empty session of the jodi bid leaves four
        // spaces between 45 and 50.
        assertEquals("2026-12-02  Main Day  jodi  45    50", TestSupport.texts(screen.list).get(0));
        // Unticking panel and applying saves panelChecked as false, keeps jodi ticked and narrows
        // historyAdapter.items to historyItems.get(0) alone.
        AlertDialog filter = screen.showFilter();
        ((CheckBox) filter.findViewById(R.id.panel)).setChecked(false);
        filter.findViewById(R.id.apply).performClick();
        assertFalse(screen.panelChecked);
        assertTrue(screen.jodiChecked);
        assertEquals(List.of(screen.historyItems.get(0)), screen.historyAdapter.items);
        assertFalse(filter.isShowing());
        // Two passes: the first closes through filter_button, the second through cancel. In both,
        // ticks changed in the dialog must fall back to the saved ones, and the adapter must get
        // the full historyItems back.
        for (boolean cancel : new boolean[]{false, true}) {
            AlertDialog dialog = screen.showFilter();
            CheckBox open = dialog.findViewById(R.id.open);
            CheckBox panel = dialog.findViewById(R.id.panel);
            // Each pass opens a fresh dialog whose panel box starts from the saved, unticked
            // state.
            assertFalse(panel.isChecked());
            open.setChecked(false);
            panel.setChecked(true);
            // Emptying the adapter first proves that closing the dialog is what refills it.
            screen.historyAdapter.items = new java.util.ArrayList<>();
            if (cancel) {
                dialog.cancel();
                // Dialog.cancel delivers its cancel through a posted message, so the main looper
                // is idled before the checks.
                shadowOf(android.os.Looper.getMainLooper()).idle();
            } else {
                dialog.findViewById(R.id.filter_button).performClick();
            }
            assertTrue(open.isChecked());
            assertFalse(panel.isChecked());
            assertEquals(screen.historyItems, screen.historyAdapter.items);
            assertFalse(dialog.isShowing());
        }
    }
}
