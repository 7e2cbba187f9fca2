/*
 * Robolectric tests that drive the home list, its exit prompt, the chart menu and the chart page
 * against the HTTPS server from TestSupport.server(). That server reports three markets. Each test
 * first calls server(), which also resets AppConfig.apiUrl to point at the server.
 */
package app;

import static app.TestSupport.await;
import static app.TestSupport.awaitToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.listeners.ChartMenuResponseListener;

import com.evveza.androidmatkaa.GameSelection;
import com.evveza.androidmatkaa.MainActivity;
import com.evveza.androidmatkaa.chart_menu;
import com.evveza.androidmatkaa.charts;

import common.AppConfig;

import in.mira999.app.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketsTest {
    @Test
    public void homeListsMarketsAndOpensGameSelection() {
        // Must run before the activity is built, so the request made during setup goes to the
        // local server.
        TestSupport.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> home.list.getChildCount() == 3);
        List<String> texts = TestSupport.texts(home.list);
        assertEquals("Main Day", texts.get(0));
        // texts() flattens every row in layout order, so entry 0 is the first market's name and
        // entry 1 is its timing.
        assertTrue(texts.get(1).startsWith("10:00 - 12:00"));
        home.list.getChildAt(2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("Kalyan Night", intent.getStringExtra("market"));
        assertEquals("21:00-23:30", intent.getStringExtra("timing"));
        GameSelection games = Robolectric.buildActivity(GameSelection.class, intent).setup().get();
        assertEquals("Kalyan Night\nOpen 21:00  Close 23:30", ((TextView) games.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        TestSupport.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void chartMenuListsMarketsAndOpensTheChart() {
        TestSupport.server();
        chart_menu menu = Robolectric.buildActivity(chart_menu.class).setup().get();
        // The progress dialog is the first dialog shown during setup. It must be hidden once the
        // three rows arrive.
        assertEquals(menu.progress.dialog, ShadowDialog.getShownDialogs().get(0));
        await(() -> menu.recyclerView.getChildCount() == 3);
        assertTrue(!menu.progress.dialog.isShowing());
        assertEquals(List.of("Main Day", "Time Bazar", "Kalyan Night"), menu.markets);
        menu.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The market name is form-encoded into the path, so its space becomes "+".
        assertEquals(AppConfig.apiUrl + "/results/panel/Main+Day", intent.getStringExtra("href"));
        charts chart = Robolectric.buildActivity(charts.class, intent).setup().get();
        assertEquals(intent.getStringExtra("href"), shadowOf(chart.webView).getLastLoadedUrl());
    }

    @Test
    public void chartMenuErrors() {
        TestSupport.server();
        chart_menu menu = Robolectric.buildActivity(chart_menu.class).setup().get();
        await(() -> menu.recyclerView.getChildCount() == 3);
        // An answer that is not JSON and a JSON answer with msg each end in a toast.
        new ChartMenuResponseListener(menu).onResponse("<html>Bad gateway</html>");
        awaitToast("Check your internet connection");
        new ChartMenuResponseListener(menu).onResponse("{\"msg\":\"Market list unavailable\"}");
        awaitToast("Market list unavailable");
        // Nothing listens on port 1, so the request fails. This setting lasts only until the next
        // test's server() call resets apiUrl.
        AppConfig.apiUrl = "https://127.0.0.1:1/api2";
        chart_menu offline = Robolectric.buildActivity(chart_menu.class).setup().get();
        awaitToast("Check your internet connection");
        assertTrue(!offline.progress.dialog.isShowing());
    }
}
