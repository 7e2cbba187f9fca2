package common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * App-wide settings. apiUrl and paymentsUrl are the backend's and the payment host's bases; a
 * start or a test points them at another server.
 */
public final class AppConfig {
    /** Name of the shared preferences file that holds the session, wallet and settings. */
    public static String appName = "appprefs";
    /** Largest single bet; a larger amount typed is replaced with this value. */
    public static int maxBet = 50000;
    /** Minimum bet used when no min_single_bet_amount is stored. */
    public static int defaultMinBet = 10;
    public static String apiUrl = "https://api.example/api2";
    public static String paymentsUrl = "https://payments.example/api2";

    /** The stored wallet balance, "0" when none is stored. */
    public static String getBalance(Context context) {
        return context.getSharedPreferences(appName, Context.MODE_PRIVATE).getString("wallet", "0");
    }

    /** Shows the server's "msg" of a refused request. */
    public static void handleError(Activity activity, JSONObject response) {
        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
    }
}
