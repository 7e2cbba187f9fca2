/*
 * Volley error callback for chart_menu: it logs the stack trace, hides the activity's progress
 * dialog and shows a short connection toast.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

import com.evveza.androidmatkaa.chart_menu;

public final class ChartMenuErrorListener implements Response.ErrorListener {
    public final chart_menu chartMenuActivity;

    public ChartMenuErrorListener(chart_menu activity) {
        this.chartMenuActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // ChartMenuResponseListener also calls this method directly, wrapping a JSON parse failure
        // in a ParseError.
        error.printStackTrace();
        chart_menu activity = this.chartMenuActivity;
        activity.progress.hideDialog();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
