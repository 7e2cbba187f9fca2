/*
 * Robolectric tests of the bid entry screens, mainly AllInOneBulk, which is opened with an intent
 * carrying the game, market, open_av flag and allowed numbers. Bids are added by typing an amount
 * and a number. The tests check the screen's parallel bid lists, the count and total views, the
 * bottom bar, the session tabs and spinner, and submission against the StandInServer account. Each
 * test starts from a stored wallet of 1000 and an unexpired session.
 */
package app;

import static app.TestSupport.awaitToast;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evveza.androidmatkaa.AllInOneBulk;
import com.evveza.androidmatkaa.digit_based_jodi;
import com.evveza.androidmatkaa.main_bulk;

import common.Session;

import in.mira999.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BidScreensTest {
    StandInServer.Account account;

    @Before
    public void setUp() {
        account = TestSupport.signIn();
        // The balance view shows this stored 1000 on every freshly opened screen, as
        // typedNumberAndAmountAddABid checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", 0).edit().putString("wallet", "1000").commit();
        // Session.expired is static, so without this reset an expiry from one test would carry
        // into the next.
        Session.expired = false;
    }

    /**
     * open_av 1 offers OPEN and CLOSE and 0 offers only CLOSE, as jodiAndClosedOpenSession shows;
     * the list extra holds the numbers a bid may use.
     */
    AllInOneBulk open(String game, String openAvailable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllInOneBulk.class)
                .putExtra("game", game).putExtra("market", "main_day").putExtra("open_av", openAvailable)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("123", "456", "789")));
        return Robolectric.buildActivity(AllInOneBulk.class, intent).setup().get();
    }

    /**
     * With the amount already set, typing an allowed number adds the bid at once and clears the
     * number field, so the order of these two calls matters.
     */
    static void bid(AllInOneBulk screen, String amount, String number) {
        screen.amountField.setText(amount);
        screen.numberField.setText(number);
    }

    @Test
    public void typedNumberAndAmountAddABid() {
        AllInOneBulk screen = open("single_pana", "1");
        // The title upper-cases the market and drops its underscore, so main_day becomes MAINDAY.
        assertEquals("MAINDAY, All In One Bulk", screen.titleView.getText().toString());
        assertEquals(2, screen.typeSpinner.getCount());
        assertEquals("1000", screen.balanceView.getText().toString());
        bid(screen, "100", "123");
        assertEquals(List.of("123"), screen.bidNumbers);
        // The spinner's first entry, OPEN, becomes the session of the new bid.
        assertEquals(List.of("OPEN"), screen.bidSessions);
        assertEquals("", screen.numberField.getText().toString());
        assertEquals("1", screen.bidNumberView.getText().toString());
        assertEquals("100", screen.totalAmountView.getText().toString());
        assertEquals(View.VISIBLE, screen.bottomBar.getVisibility());
    }

    @Test
    public void amountRules() {
        AllInOneBulk screen = open("single_pana", "1");
        // While typing, amounts above 50000 are clamped to 50000 and 0 is cleared to empty.
        screen.amountField.setText("60000");
        assertEquals("50000", screen.amountField.getText().toString());
        screen.amountField.setText("0");
        assertEquals("", screen.amountField.getText().toString());
        // 5 is below the default minimum of 10 and is refused with an error. After
        // min_single_bet_amount is set to 3 in appprefs, the same 5 is accepted, so the minimum is
        // read from preferences at bid time.
        bid(screen, "5", "456");
        assertEquals("Enter amount between 10 - 50000", screen.amountField.getError().toString());
        assertTrue(screen.bidNumbers.isEmpty());
        screen.getSharedPreferences("appprefs", 0).edit().putString("min_single_bet_amount", "3").commit();
        bid(screen, "5", "456");
        assertEquals(List.of("456"), screen.bidNumbers);
        // 12 is not in the list extra, so no bid is added and the count stays at 1.
        bid(screen, "50", "12");
        assertEquals(1, screen.bidNumbers.size());
    }

    @Test
    public void jodiAndClosedOpenSession() {
        AllInOneBulk jodi = open("jodi", "1");
        // Jodi bids carry no session: the type spinner is hidden and the session is stored as an
        // empty string.
        assertEquals(View.GONE, jodi.typeSpinner.getVisibility());
        bid(jodi, "20", "789");
        assertEquals(List.of(""), jodi.bidSessions);
        AllInOneBulk closeOnly = open("single_pana", "0");
        assertEquals(1, closeOnly.typeSpinner.getCount());
        assertEquals("CLOSE", closeOnly.typeSpinner.getItemAtPosition(0));
        bid(closeOnly, "20", "789");
        assertEquals(List.of("CLOSE"), closeOnly.bidSessions);
    }

    @Test
    public void removingBidsUpdatesCountAndTotal() {
        AllInOneBulk screen = open("single_pana", "1");
        bid(screen, "100", "123");
        bid(screen, "200", "456");
        // Measuring and laying out the list by hand gives it child rows whose delete button can be
        // clicked.
        screen.bidList.measure(0, 0);
        screen.bidList.layout(0, 0, 1000, 1000);
        screen.bidList.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(List.of("456"), screen.bidNumbers);
        assertEquals("1", screen.bidNumberView.getText().toString());
        assertEquals("200", screen.totalAmountView.getText().toString());
        // An index past the end (5 with one bid left) leaves the lists unchanged.
        screen.removeBid(5);
        assertEquals(List.of("200"), screen.bidAmounts);
        screen.removeBid(0);
        // Removing the last bid hides the bottom bar and resets the total to 0.
        assertEquals(View.GONE, screen.bottomBar.getVisibility());
        assertEquals("0", screen.totalAmountView.getText().toString());
    }

    @Test
    public void tabsSetTheSessionAndBackFinishes() {
        AllInOneBulk screen = open("single_pana", "1");
        bid(screen, "100", "123");
        // The tabs set sessionIndex to 1 for close and 0 for open, and switching keeps existing
        // bids.
        screen.closeGameView.performClick();
        assertEquals(1, screen.sessionIndex);
        screen.openGameView.performClick();
        assertEquals(0, screen.sessionIndex);
        assertEquals(1, screen.bidNumbers.size());
        AllInOneBulk closeOnly = open("single_pana", "0");
        bid(closeOnly, "100", "123");
        // On a close-only screen, tapping the open tab empties the bid list.
        closeOnly.openGameView.performClick();
        assertTrue(closeOnly.bidNumbers.isEmpty());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addButtonChecksTheNumber() {
        AllInOneBulk screen = open("single_pana", "1");
        screen.numberField.setText("99");
        // 99 is not an allowed number, so the add button sets Invalid number. Then the number is
        // typed before the amount, so nothing is added until addButton is pressed.
        screen.addButton.performClick();
        assertEquals("Invalid number", screen.numberField.getError().toString());
        screen.numberField.setText("123");
        screen.amountField.setText("100");
        screen.addButton.performClick();
        assertEquals(List.of("123"), screen.bidNumbers);
    }

    @Test
    public void submitPlacesTheBidsAndDebitsTheWallet() {
        account.wallet = 1000;
        AllInOneBulk screen = open("single_pana", "1");
        bid(screen, "100", "123");
        bid(screen, "200", "456");
        // Submitting bids of 100 and 200 takes 1000 down to 700, both on the account and in the
        // balance view, and clears the lists; the OPEN bid for 456 is the account's bid at index
        // 1.
        screen.submitButton.performClick();
        awaitToast("Bids placed successfully");
        assertEquals(700, account.wallet);
        assertEquals("700", screen.balanceView.getText().toString());
        assertTrue(screen.bidNumbers.isEmpty());
        assertEquals("OPEN", account.bids.get(1).optString("session"));
        // 800 exceeds the remaining 700, so the submit is refused: the wallet stays 700 and the
        // unsent bid stays listed.
        bid(screen, "800", "789");
        screen.submitButton.performClick();
        awaitToast("Insufficient balance");
        assertEquals(700, account.wallet);
        assertEquals(1, screen.bidNumbers.size());
    }

    @Test
    public void sessionExpiresAfterFiveMinutesAway() {
        // A second controller is built from an opened screen's intent so pause and resume can be
        // driven. A 4-minute pause keeps the session; a 6-minute pause shows the expiry dialog,
        // whose close button finishes the screen.
        ActivityController<AllInOneBulk> controller = Robolectric.buildActivity(AllInOneBulk.class,
                open("jodi", "1").getIntent()).setup();
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        controller.resume();
        assertFalse(Session.expired);
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        controller.resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bulkDigitsAddAndRemoveBids() {
        // On main_bulk a digit tap needs an amount of at least 10. At 20, the taps 9, 1, 9 give a
        // total of 60. A long click on 9 removes every bid on 9, leaving 1 and a total of 20.
        main_bulk screen = Robolectric.buildActivity(main_bulk.class).setup().get();
        screen.findViewById(R.id.digit_9).performClick();
        assertTrue(screen.amountField.getError().toString().startsWith("Enter amount between 10"));
        screen.amountField.setText("20");
        screen.findViewById(R.id.digit_9).performClick();
        screen.findViewById(R.id.digit_1).performClick();
        screen.findViewById(R.id.digit_9).performClick();
        assertEquals(List.of("9", "1", "9"), screen.bidNumbers);
        assertEquals("60", screen.totalAmountView.getText().toString());
        screen.findViewById(R.id.digit_9).performLongClick();
        assertEquals(List.of("1"), screen.bidNumbers);
        assertEquals("20", screen.totalAmountView.getText().toString());
        screen.findViewById(R.id.digit_1).performLongClick();
        assertTrue(screen.bidNumbers.isEmpty());
        // digit_based_jodi is only checked for its back button finishing the screen.
        digit_based_jodi jodi = Robolectric.buildActivity(digit_based_jodi.class).setup().get();
        jodi.findViewById(R.id.back).performClick();
        assertTrue(jodi.isFinishing());
    }
}
