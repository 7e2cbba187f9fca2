/*
 * Binds market rows from parallel lists read by position, so each non-null list must be at least
 * as long as markets. Whether openTimes is null decides, at each bind, between the names-only row
 * and the timed row.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.mira999.app.R;

import java.util.ArrayList;

/**
 * Lists markets. Built with names only it is the chart menu, and a tap opens the market's chart;
 * with status and times it is the home list, and a tap opens the market's games.
 */
public final class MarketAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<String> markets;
    public final ArrayList<String> openStatus;
    public final ArrayList<String> closeStatus;
    public final ArrayList<String> openTimes;
    public final ArrayList<String> closeTimes;

    /**
     * Names-only form: all four extra lists are null.
     */
    public MarketAdapter(Context context, ArrayList<String> markets) {
        this(context, markets, null, null, null, null);
    }

    public MarketAdapter(Context context, ArrayList<String> markets, ArrayList<String> openStatus, ArrayList<String> closeStatus,
                         ArrayList<String> openTimes, ArrayList<String> closeTimes) {
        this.context = context;
        this.markets = markets;
        this.openStatus = openStatus;
        this.closeStatus = closeStatus;
        this.openTimes = openTimes;
        this.closeTimes = closeTimes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.name)).setText(markets.get(position));
        TextView info = row.findViewById(R.id.info);
        if (openTimes == null) {
            // GONE hides the info line and frees its space, leaving just the name.
            info.setVisibility(View.GONE);
            // A fresh listener per bind carries the current position, since recycled holders are
            // reused for other rows.
            row.setOnClickListener(new ChartOpenClickListener(this, position));
            return;
        }
        // A market takes bets while its close session is open.
        info.setText(openTimes.get(position) + " - " + closeTimes.get(position)
                + ("1".equals(closeStatus.get(position)) ? "  Betting open" : "  Closed"));
        row.setOnClickListener(new GameSelectionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }
}
