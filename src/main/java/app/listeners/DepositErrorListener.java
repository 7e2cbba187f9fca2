/*
 * Volley error callback for deposit_money that logs the stack trace and shows a short connection
 * toast; it hides no progress dialog. WelcomeBonusResponseListener also calls it when a reply is
 * not JSON.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

import com.evveza.androidmatkaa.deposit_money;

public final class DepositErrorListener implements Response.ErrorListener {
    public final deposit_money depositActivity;

    public DepositErrorListener(deposit_money activity) {
        this.depositActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        deposit_money activity = this.depositActivity;
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
