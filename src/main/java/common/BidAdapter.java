/*
 * Inflates one bid_row per bid and fills it from the three lists at the same index. The lists are
 * kept as given, so later changes appear only after the adapter is notified or replaced. The item
 * count comes from numbers alone, so amounts and sessions must be at least as long.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.mira999.app.R;

import java.util.List;

/**
 * Shows the parallel bid lists, one row a bid: number, amount and session. A row's delete view
 * asks the listener to remove that bid.
 */
public final class BidAdapter extends RecyclerView.Adapter {
    public final List<String> numbers;
    public final List<String> amounts;
    public final List<String> sessions;
    public final BidRemoveListener removeListener;

    public BidAdapter(List<String> numbers, List<String> amounts, List<String> sessions, BidRemoveListener removeListener) {
        this.numbers = numbers;
        this.amounts = amounts;
        this.sessions = sessions;
        this.removeListener = removeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; inflating
        // with attachToRoot false leaves attaching it to RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.number)).setText(numbers.get(position));
        ((TextView) row.findViewById(R.id.amount)).setText(amounts.get(position));
        ((TextView) row.findViewById(R.id.session)).setText(sessions.get(position));
        // The position is captured at bind time, so removeBid receives the index the row had when
        // it was last bound.
        row.findViewById(R.id.delete).setOnClickListener(v -> removeListener.removeBid(position));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }
}
