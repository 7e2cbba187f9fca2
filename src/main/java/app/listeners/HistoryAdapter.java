/*
 * Turns a JSON array into display rows and binds each row to a text list item by position; the
 * list shown is whatever items refers to.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.mira999.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows rows of text, one a line; items may be replaced and the adapter notified.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Left non-final so callers can swap in another list; notifyDataSetChanged must follow, or the
     * view keeps showing the old rows.
     */
    public ArrayList<String> items;

    public HistoryAdapter(ArrayList<String> items) {
        this.items = items;
    }

    /** One row a JSON object: the values of keys, two spaces apart. */
    public static ArrayList<String> rows(JSONArray data, String... keys) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            StringBuilder row = new StringBuilder();
            for (String key : keys) {
                // A separator goes in only once the row has text: keys date, remark and amount
                // with values "1 Jan", "" and "50" give "1 Jan    50", while a leading empty value
                // adds nothing.
                row.append(row.length() > 0 ? "  " : "").append(item.optString(key));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_3, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
