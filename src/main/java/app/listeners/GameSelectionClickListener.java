package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evveza.androidmatkaa.GameSelection;

/**
 * Opens game selection for the tapped market, passing its open and close status and times.
 */
public final class GameSelectionClickListener implements View.OnClickListener {
    public final MarketAdapter resultHolder;
    public final int itemIndex;

    public GameSelectionClickListener(MarketAdapter resultHolder, int itemIndex) {
        this.resultHolder = resultHolder;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View view) {
        MarketAdapter holder = this.resultHolder;
        Intent intent = new Intent(holder.context, GameSelection.class)
                .putExtra("market", (String) holder.markets.get(itemIndex))
                .putExtra("is_open", holder.openStatus.get(itemIndex))
                .putExtra("is_close", holder.closeStatus.get(itemIndex))
                .putExtra("open_time", holder.openTimes.get(itemIndex))
                .putExtra("close_time", holder.closeTimes.get(itemIndex))
                .putExtra("timing", (String) holder.openTimes.get(itemIndex) + "-" + (String) holder.closeTimes.get(itemIndex));
        holder.context.startActivity(intent);
    }
}
