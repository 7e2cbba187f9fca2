/*
 * Robolectric tests of the deposit flow. They cover the deposit_money screen with its daily terms
 * popup and welcome bonus popup, and the payment screens manual_deposit and
 * WelcomeBonusDepositActivity, which watch one StandInServer order. The welcome bonus is enabled
 * for every test, so its popup appears unless a test marks the bonus claimed. Popups are told
 * apart by a view id they contain. Payment outcomes are driven by marking the order on the server
 * and awaiting the matching toast.
 */
package app;

import static app.TestSupport.await;
import static app.TestSupport.awaitToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.listeners.WelcomeBonusResponseListener;

import com.evveza.androidmatkaa.MainActivity;
import com.evveza.androidmatkaa.WelcomeBonusDepositActivity;
import com.evveza.androidmatkaa.deposit_money;
import com.evveza.androidmatkaa.manual_deposit;

import in.mira999.app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DepositsTest {
    StandInServer server;
    StandInServer.Account account;

    @Before
    public void setUp() {
        account = TestSupport.signIn();
        server = TestSupport.server();
        server.welcomeBonusEnabled = true;
    }

    deposit_money openDeposit() {
        deposit_money screen = Robolectric.buildActivity(deposit_money.class).setup().get();
        // openDeposit returns only once some dialog has been shown.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    /** Gives the stand-in's answer time to arrive and be handled. */
    static void settle() {
        // The condition turns true only after 1.5 seconds of wall-clock time, so await keeps
        // processing until then.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    static AlertDialog dialogShowing(int viewId) {
        // Picks the first showing dialog that contains viewId, or null, since the terms and bonus
        // popups can both be among the shown dialogs.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    @Test
    public void termsPopupShowsOncePerDay() {
        // With the bonus claimed, only the terms popup should appear.
        account.bonusClaimed = true;
        deposit_money screen = openDeposit();
        AlertDialog terms = dialogShowing(R.id.condition);
        assertEquals("Deposit rules\nDeposits are credited once the payment is confirmed.",
                ((TextView) terms.findViewById(R.id.condition)).getText().toString());
        assertNull(dialogShowing(R.id.wb_pay_button));
        terms.findViewById(R.id.accept).performClick();
        assertFalse(terms.isShowing());
        // Accepting records the day in terms_shown_day. After ShadowDialog.reset, a second deposit
        // screen shows no dialog at all, because the day is recorded and the bonus claimed.
        String day = screen.getSharedPreferences("appprefs", 0).getString("terms_shown_day", "");
        assertFalse(day.isEmpty());
        ShadowDialog.reset();
        Robolectric.buildActivity(deposit_money.class).setup();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noContentShowsNoPopupAndRecordsNoDay() {
        // With session set to unknown in appprefs, no terms popup appears and terms_shown_day
        // stays empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", 0).edit().putString("session", "unknown").commit();
        deposit_money screen = Robolectric.buildActivity(deposit_money.class).setup().get();
        settle();
        assertNull(dialogShowing(R.id.condition));
        assertEquals("", screen.getSharedPreferences("appprefs", 0).getString("terms_shown_day", ""));
        // A reply that is not JSON, such as an HTML error page, ends in the connection toast.
        new WelcomeBonusResponseListener(screen).onResponse("<html>Bad gateway</html>");
        awaitToast("Check your internet connection");
    }

    @Test
    public void welcomeBonusPopupOpensThePaymentScreen() {
        deposit_money screen = openDeposit();
        await(() -> dialogShowing(R.id.wb_pay_button) != null);
        AlertDialog bonus = dialogShowing(R.id.wb_pay_button);
        // Paying closes the popup and creates an order for this account. It then starts
        // WelcomeBonusDepositActivity with the order id, amount 1 and a QR path ending in /qr/
        // plus the order id and .png.
        bonus.findViewById(R.id.wb_pay_button).performClick();
        assertFalse(bonus.isShowing());
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeBonusDepositActivity.class.getName(), started.getComponent().getClassName());
        StandInServer.Order order = server.orders.get(started.getStringExtra("order_id"));
        assertEquals(account, order.account);
        assertEquals("1", started.getStringExtra("amount"));
        assertTrue(started.getStringExtra("qr_code").endsWith("/qr/" + order.id + ".png"));
    }

    @Test
    public void bonusPopupCloseAndRefusedStart() {
        deposit_money screen = openDeposit();
        await(() -> dialogShowing(R.id.wb_close) != null);
        AlertDialog bonus = dialogShowing(R.id.wb_close);
        // Marking the bonus claimed before the pay click makes the start fail. A
        // WelcomeBonusPayClick built directly on the closed popup then gets the refusal toast.
        account.bonusClaimed = true;
        bonus.findViewById(R.id.wb_close).performClick();
        assertFalse(bonus.isShowing());
        new com.evveza.androidmatkaa.WelcomeBonusPayClick(screen, bonus).onClick(null);
        awaitToast("Could not start payment. Please try again.");
    }

    /** A new order's screen stays open while the order is pending, then closes on the outcome. */
    Activity pay(Class<? extends Activity> type, String status, String toast) {
        // The order is a bonus order only for WelcomeBonusDepositActivity. One second of looper
        // time plus three settles must leave the screen open while the order is pending. Marking
        // the order must then produce the toast and finish the screen.
        StandInServer.Order order = server.newOrder(account, 500, type == WelcomeBonusDepositActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", order.id);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        settle();
        settle();
        assertFalse(screen.isFinishing());
        server.markOrder(order.id, status);
        awaitToast(toast);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void welcomeBonusPaymentOutcomes() {
        Activity screen = pay(WelcomeBonusDepositActivity.class, "failed", "Payment failed. Please try again.");
        assertTrue(((TextView) screen.findViewById(R.id.wb_order_id_text)).getText().toString().startsWith("Order ID: ORD"));
        assertEquals("₹1", ((TextView) screen.findViewById(R.id.wb_amount_text)).getText().toString());
        assertEquals("Time left: 04:58", ((TextView) screen.findViewById(R.id.wb_timer_text)).getText().toString());
        // The wallet of 600 matches the 500 deposit plus the 100 bonus named in the toast, with
        // the earlier failed order adding nothing.
        screen = pay(WelcomeBonusDepositActivity.class, "success", "\uD83C\uDF89 Congratulations! Welcome Bonus of ₹100 has been credited to your wallet.");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(600, account.wallet);
    }

    @Test
    public void manualDepositOutcomes() {
        // On the manual screen a success returns to MainActivity with 500 credited; a failure only
        // toasts and finishes.
        manual_deposit screen = (manual_deposit) pay(manual_deposit.class, "success", "Payment confirmed! Wallet updated.");
        assertEquals("Time left: 04:58", screen.timeLeftView.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500, account.wallet);
        pay(manual_deposit.class, "failed", "Payment failed. Please try again.");
    }

    @Test
    public void paymentTimeRunsOut() {
        // Order id none matches no order, so only the timer ends the screen. Five minutes of
        // looper time bring it to 00:00, finish it and show the expiry toast. The same intent is
        // reused for the bonus screen, which has its own expiry message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), manual_deposit.class).putExtra("order_id", "none");
        manual_deposit manual = Robolectric.buildActivity(manual_deposit.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("Time left: 00:00", manual.timeLeftView.getText().toString());
        assertTrue(manual.isFinishing());
        awaitToast("Payment time expired. Please try again.");
        intent.setClass(RuntimeEnvironment.getApplication(), WelcomeBonusDepositActivity.class);
        WelcomeBonusDepositActivity bonus = Robolectric.buildActivity(WelcomeBonusDepositActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(bonus.isFinishing());
        awaitToast("Welcome Bonus payment time expired. Please try again.");
        // The back button is clicked on a screen that is already finishing; the test only requires
        // that this does not throw.
        bonus.findViewById(R.id.wb_back).performClick();
    }
}
