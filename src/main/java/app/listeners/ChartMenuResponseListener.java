/*
 * Handles the market list reply for chart_menu. The string body is parsed as a JSON object, and
 * each name in its markets array is appended to the activity's markets list, which then backs a
 * MarketAdapter shown as a single column. If the array is missing, the object goes to
 * AppConfig.handleError; if the body is not JSON at all, ChartMenuErrorListener reports it.
 */
package app.listeners;

import com.android.volley.ParseError;
import com.android.volley.Response;
import common.AppConfig;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evveza.androidmatkaa.chart_menu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChartMenuResponseListener implements Response.Listener {
    public final chart_menu chartMenuActivity;

    public ChartMenuResponseListener(chart_menu activity) {
        this.chartMenuActivity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // The body arrives as the raw Object of the untyped listener and is cast to the String
        // that StringRequest delivers.
        String jsonString = (String) obj;
        Log.e("edsa", "efsdc" + jsonString);
        chart_menu activity = this.chartMenuActivity;
        // The dialog is hidden before parsing so it closes on every outcome; the catch branch
        // hides it again.
        activity.progress.hideDialog();
        try {
            JSONArray markets = new JSONObject(jsonString).getJSONArray("markets");
            for (int i = 0; i < markets.length(); i++) {
                String name = markets.getString(i);
                // Names are appended to whatever the list already holds; nothing here clears it
                // first.
                activity.markets.add(name);
            }
            MarketAdapter adapter = new MarketAdapter(activity, activity.markets);
            // A GridLayoutManager with a span count of 1 lays the items out as a single column.
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            activity.recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // A response with no markets array goes to the shared error handler. A response
                // that is not JSON at all is reported as a failed request.
                AppConfig.handleError(activity, new JSONObject(jsonString));
            } catch (JSONException e1) {
                new ChartMenuErrorListener(activity).onErrorResponse(new ParseError(e1));
            }
            activity.progress.hideDialog();
        }
    }
}
