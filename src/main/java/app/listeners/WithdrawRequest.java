/*
 * POST string request for the WithdrawRequests screen. Its form body holds only the session from
 * appprefs, read when Volley builds the body.
 */
package app.listeners;

import android.content.Context;
import com.android.volley.toolbox.StringRequest;
import com.evveza.androidmatkaa.WithdrawRequests;

import java.util.HashMap;
import java.util.Map;

public final class WithdrawRequest extends StringRequest {
    public final WithdrawRequests requestsActivity;

    public WithdrawRequest(WithdrawRequests activity, String url, WithdrawResponseListener listener, WithdrawErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.requestsActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The session is the only parameter sent; a missing key puts null in the map.
        params.put("session", requestsActivity.getSharedPreferences("appprefs", Context.MODE_PRIVATE).getString("session", null));
        return params;
    }
}
