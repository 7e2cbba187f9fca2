/*
 * Volley error callback for WithdrawRequests: it logs the stack trace, hides the activity's
 * progress dialog and shows a short connection toast.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

import com.evveza.androidmatkaa.WithdrawRequests;

public final class WithdrawErrorListener implements Response.ErrorListener {
    public final WithdrawRequests requestsActivity;

    public WithdrawErrorListener(WithdrawRequests activity) {
        this.requestsActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        WithdrawRequests activity = requestsActivity;
        activity.progress.hideDialog();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
