/*
 * Opens GameSelection for the market row at itemIndex of a MarketAdapter. It reads that index from
 * five lists (markets, openStatus, closeStatus, openTimes and closeTimes), passes each as an
 * extra, and adds a timing extra that joins the open and close times.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evveza.androidmatkaa.GameSelection;

public final class GameSelectionClickListener implements View.OnClickListener {
    public final MarketAdapter marketAdapter;
    public final int itemIndex;

    public GameSelectionClickListener(MarketAdapter marketAdapter, int itemIndex) {
        this.marketAdapter = marketAdapter;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View view) {
        MarketAdapter adapter = this.marketAdapter;
        // All five lists must hold an entry at itemIndex, or get throws. For example, open "10:00"
        // and close "11:00" give the timing "10:00-11:00".
        Intent intent = new Intent(adapter.context, GameSelection.class)
                .putExtra("market", adapter.markets.get(itemIndex))
                .putExtra("is_open", adapter.openStatus.get(itemIndex))
                .putExtra("is_close", adapter.closeStatus.get(itemIndex))
                .putExtra("open_time", adapter.openTimes.get(itemIndex))
                .putExtra("close_time", adapter.closeTimes.get(itemIndex))
                .putExtra("timing", adapter.openTimes.get(itemIndex) + "-" + adapter.closeTimes.get(itemIndex));
        adapter.context.startActivity(intent);
    }
}
