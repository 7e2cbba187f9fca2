/*
 * Volley success handler for the transactions screen: it hides the progress dialog, parses the
 * reply and sets a new HistoryAdapter on the screen's list, replacing any earlier one.
 */
package app.listeners;

import com.android.volley.Response;
import com.evveza.androidmatkaa.transactions;

import common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the returned transactions: date, remark and amount.
 */
public final class TransactionsResponseListener implements Response.Listener {
    public final transactions transactionsActivity;

    public TransactionsResponseListener(transactions activity) {
        this.transactionsActivity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        transactions activity = transactionsActivity;
        activity.progress.hideDialog();
        try {
            JSONObject json = new JSONObject((String) obj);
            // The presence of data, not a success flag, marks a good reply; anything else goes to
            // the shared error handler.
            if (!json.has("data")) {
                AppConfig.handleError(activity, json);
                return;
            }
            activity.list.setAdapter(new HistoryAdapter(HistoryAdapter.rows(json.getJSONArray("data"), "date", "remark", "amount")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
