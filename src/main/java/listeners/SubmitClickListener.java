/*
 * Posts every listed bid of the bulk screen to the place-bid endpoint in one request. A reply
 * whose success is false or missing shows the server's msg. On success the returned wallet is
 * stored and shown, msg is toasted, the three bid lists are emptied and the bottom bar is hidden.
 * A network failure only shows a toast.
 */
package listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evveza.androidmatkaa.AllInOneBulk;

import common.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places the listed bids. The three parallel lists go as JSON arrays with the session, market and
 * game. On success the new wallet is stored and shown and the bids are cleared.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final int index;
    public final AllInOneBulk bulkActivity;

    public SubmitClickListener(int index, AllInOneBulk activity) {
        this.index = index;
        this.bulkActivity = activity;
    }

    @Override
    public void onClick(View view) {
        AllInOneBulk activity = this.bulkActivity;
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.apiUrl + "/place_bid", response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (!json.optBoolean("success")) {
                    AppConfig.handleError(activity, json);
                    return;
                }
                // apply() updates the in-memory preferences at once, so the getBalance read on the
                // next line already sees the new wallet.
                activity.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE).edit().putString("wallet", json.getString("wallet")).apply();
                activity.balanceView.setText(AppConfig.getBalance(activity));
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
                // The lists are cleared in place and the current adapter is notified; its rows
                // disappear only if it reads these same list objects.
                activity.bidNumbers.clear();
                activity.bidAmounts.clear();
                activity.bidSessions.clear();
                activity.bidList.getAdapter().notifyDataSetChanged();
                activity.bottomBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("session", activity.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE).getString("session", null));
                params.put("market", activity.marketName);
                params.put("game", activity.gameType);
                // Each list goes as a JSON array string, and index i of each describes one bid:
                // numbers 3 and 7 with amounts 10 and 20 send ["3","7"] and ["10","20"].
                params.put("number", new JSONArray(activity.bidNumbers).toString());
                params.put("amount", new JSONArray(activity.bidAmounts).toString());
                params.put("types", new JSONArray(activity.bidSessions).toString());
                return params;
            }
        };
        // Replaces Volley's default initial timeout of 2500 ms with 0 and keeps the default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }
}
