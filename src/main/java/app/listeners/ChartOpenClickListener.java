/*
 * Opens the charts screen for one market row of a MarketAdapter. On click it URL-encodes the
 * market name at chartIndex and passes apiUrl + "/results/panel/" + that name as the "href" extra.
 */
package app.listeners;

import common.AppConfig;
import android.content.Intent;
import android.view.View;

import com.evveza.androidmatkaa.charts;

import java.net.URLEncoder;

public final class ChartOpenClickListener implements View.OnClickListener {
    public final MarketAdapter chartMenuAdapter;
    public final int chartIndex;

    public ChartOpenClickListener(MarketAdapter chartMenuAdapter, int chartIndex) {
        this.chartMenuAdapter = chartMenuAdapter;
        this.chartIndex = chartIndex;
    }

    @Override
    public void onClick(View view) {
        MarketAdapter adapter = this.chartMenuAdapter;
        // URLEncoder form-encodes the name, so "Main Day" becomes "Main+Day".
        String encodedName = URLEncoder.encode(adapter.markets.get(this.chartIndex));
        // FLAG_ACTIVITY_NEW_TASK allows the start even when adapter.context is not an Activity.
        adapter.context.startActivity(new Intent(adapter.context, charts.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("href", AppConfig.apiUrl + "/results/panel/" + encodedName));
    }
}
