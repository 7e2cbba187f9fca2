/*
 * Volley success handler for the withdraw requests screen, parallel to the transactions one: the
 * dialog is hidden first, then the parsed reply becomes a fresh HistoryAdapter on the list.
 */
package app.listeners;

import com.android.volley.Response;
import com.evveza.androidmatkaa.WithdrawRequests;

import common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the returned withdraw requests: date, amount and status.
 */
public final class WithdrawResponseListener implements Response.Listener {
    public final WithdrawRequests requestsActivity;

    public WithdrawResponseListener(WithdrawRequests activity) {
        this.requestsActivity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        WithdrawRequests activity = requestsActivity;
        activity.progress.hideDialog();
        try {
            JSONObject json = new JSONObject((String) obj);
            if (!json.has("data")) {
                AppConfig.handleError(activity, json);
                return;
            }
            // getJSONArray throws when data is not an array; that JSONException is caught below
            // and only logged, leaving the list as it was.
            activity.list.setAdapter(new HistoryAdapter(HistoryAdapter.rows(json.getJSONArray("data"), "date", "amount", "status")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
