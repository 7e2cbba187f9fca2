/*
 * POST string request for the transactions screen. Its form body carries the session stored in
 * appprefs and a fixed type of "deposit".
 */
package app.listeners;

import android.content.Context;
import com.android.volley.toolbox.StringRequest;
import com.evveza.androidmatkaa.transactions;

import java.util.HashMap;
import java.util.Map;

public final class TransactionsRequest extends StringRequest {
    public final transactions transactionsActivity;

    public TransactionsRequest(transactions activity, String url, TransactionsResponseListener listener, TransactionsErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        transactionsActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The session is read from appprefs each time the body is built; a missing key puts null
        // in the map.
        params.put("session", transactionsActivity.getSharedPreferences("appprefs", Context.MODE_PRIVATE).getString("session", null));
        // Every request sends type "deposit"; there is no way to choose another type.
        params.put("type", "deposit");
        return params;
    }
}
