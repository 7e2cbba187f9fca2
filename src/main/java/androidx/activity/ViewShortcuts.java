/*
 * Static helpers for RecyclerView layout, text fields, int preferences and dialogs.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's own view helpers.
 */
public final class ViewShortcuts {
    /** A linear layout manager of the given orientation. */
    public static void applyLayoutManager(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    public static void setIntText(StringBuilder sb, int value, String suffix, TextView textView) {
        // The builder is appended to in place, so a reused one keeps its earlier text; pass an
        // empty builder to show only the value and the suffix.
        textView.setText(sb.append(value).append(suffix).toString());
    }

    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public static int parseInt(EditText editText) {
        // Throws NumberFormatException on empty or non-numeric text, so callers can check isEmpty
        // first.
        return Integer.parseInt(editText.getText().toString());
    }

    /** The int stored as text under key, or defaultValue when none is stored. */
    public static int readIntPref(StringBuilder sb, int defaultValue, String suffix, SharedPreferences prefs, String key) {
        // The default text is built even when a value is stored; with an empty builder, default 5
        // and suffix "" an absent key yields "5" and so 5.
        return Integer.parseInt(prefs.getString(key, sb.append(defaultValue).append(suffix).toString()));
    }

    public static AlertDialog buildDialog(AlertDialog.Builder builder, View view, boolean cancelable) {
        return builder.setView(view).setCancelable(cancelable).create();
    }
}
