/*
 * Static helpers that move data between a list and text widgets or a RecyclerView.
 */
package androidx.activity;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The app's own list helpers.
 */
public final class ListShortcuts {
    public static void addText(EditText editText, List list) {
        // Adds a String copy of the current text, so later edits to the field leave the list entry
        // unchanged.
        list.add(editText.getText().toString());
    }

    /** Shows the list's size followed by suffix. */
    public static void setSizeText(List list, StringBuilder sb, String suffix, TextView textView) {
        textView.setText(sb.append(list.size()).append(suffix).toString());
    }

    /**
     * Returns the list's size, not the adapter's count.
     */
    public static int setAdapterAndCount(RecyclerView recyclerView, RecyclerView.Adapter adapter, List list) {
        recyclerView.setAdapter(adapter);
        return list.size();
    }
}
