/*
 * Bound to one transactions screen; the stack trace is logged before the dialog is closed and the
 * toast is shown.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

import com.evveza.androidmatkaa.transactions;

/**
 * On any request failure, hides the transactions progress dialog and shows a connection
 * toast.
 */
public final class TransactionsErrorListener implements Response.ErrorListener {
    public final transactions transactionsActivity;

    public TransactionsErrorListener(transactions activity) {
        this.transactionsActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        transactions activity = transactionsActivity;
        // Closing the dialog here matters because the success listener never runs on a failure.
        activity.progress.hideDialog();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
