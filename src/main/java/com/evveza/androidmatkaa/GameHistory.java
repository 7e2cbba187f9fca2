/*
 * Bid history screen. onCreate POSTs the stored session to the game history endpoint and keeps
 * every returned entry in historyItems, one text row each, of date, market, game, number, session
 * and amount. Each press of apply in the filter dialog saves the five flags and shows a new list
 * built from historyItems, so filters replace one another instead of narrowing a list that is
 * already filtered.
 */
package com.evveza.androidmatkaa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GameHistoryCancelListener;
import app.listeners.GameHistoryCheckClickListener;
import app.listeners.HistoryAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bids placed, with a filter dialog of five game kinds.
 */
public class GameHistory extends CompatActivity {
    /**
     * All five start true, so nothing is hidden until the user filters.
     */
    public boolean openChecked = true;
    public boolean closeChecked = true;
    public boolean jodiChecked = true;
    public boolean panelChecked = true;
    public boolean halfChecked = true;
    public ArrayList<String> historyItems = new ArrayList<>();
    /**
     * Starts on the historyItems list itself, so addAll followed by a notify shows the new rows.
     */
    public HistoryAdapter historyAdapter = new HistoryAdapter(historyItems);
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_history);
        list = findViewById(R.id.list);
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, list);
        list.setAdapter(historyAdapter);
        findViewById(R.id.filter).setOnClickListener(v -> showFilter());
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, AppConfig.apiUrl + "/game_history", response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (!json.has("data")) {
                    AppConfig.handleError(this, json);
                    return;
                }
                // Rows are appended to the full list; rows returns one row per data entry, in
                // order.
                historyItems.addAll(HistoryAdapter.rows(json.getJSONArray("data"), "date", "market", "game", "number", "session", "amount"));
                historyAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("session", getSharedPreferences(AppConfig.appName, MODE_PRIVATE).getString("session", ""));
                return params;
            }
        });
    }

    public AlertDialog showFilter() {
        View view = LayoutInflater.from(this).inflate(R.layout.history_filter, null);
        CheckBox openCb = view.findViewById(R.id.open);
        CheckBox closeCb = view.findViewById(R.id.close);
        CheckBox jodiCb = view.findViewById(R.id.jodi);
        CheckBox panelCb = view.findViewById(R.id.panel);
        CheckBox halfCb = view.findViewById(R.id.half);
        // A fresh view per call, with each box set from its saved flag.
        openCb.setChecked(openChecked);
        closeCb.setChecked(closeChecked);
        jodiCb.setChecked(jodiChecked);
        panelCb.setChecked(panelChecked);
        halfCb.setChecked(halfChecked);
        // Cancelable, so back or an outside tap cancels it and fires the cancel listener set
        // below.
        AlertDialog dialog = ViewShortcuts.buildDialog(new AlertDialog.Builder(this), view, true);
        view.findViewById(R.id.apply).setOnClickListener(v -> {
            openChecked = openCb.isChecked();
            closeChecked = closeCb.isChecked();
            jodiChecked = jodiCb.isChecked();
            panelChecked = panelCb.isChecked();
            halfChecked = halfCb.isChecked();
            ArrayList<String> shown = new ArrayList<>();
            for (String row : historyItems) {
                // A row reads date, market, game, number, session, amount: the kinds come from game and session.
                String[] cells = row.split("  ", -1);
                // Counting from the end keeps the indexes right. "d  m  jodi  12  OPEN  10" splits
                // into six cells, with cells[2] jodi and cells[4] OPEN. If a leading empty date
                // adds no separator there are five cells, and the same offsets from the end still
                // hit game and session. The -1 limit keeps a trailing empty amount as a cell.
                String game = cells[cells.length - 4];
                String session = cells[cells.length - 2];
                // Each kind hides rows only when its box is off: with close unchecked, a CLOSE row
                // gives false || false and is dropped, while OPEN rows pass.
                if ((openChecked || !session.equals("OPEN")) && (closeChecked || !session.equals("CLOSE"))
                        && (jodiChecked || !game.equals("jodi")) && (panelChecked || !game.contains("pana"))
                        && (halfChecked || !game.contains("half"))) {
                    shown.add(row);
                }
            }
            // Only the adapter's list is swapped; historyItems stays whole for the next filter.
            historyAdapter.items = shown;
            historyAdapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        view.findViewById(R.id.filter_button).setOnClickListener(new GameHistoryCheckClickListener(this, openCb, closeCb, jodiCb, panelCb, halfCb, dialog));
        dialog.setOnCancelListener(new GameHistoryCancelListener(this, openCb, closeCb, jodiCb, panelCb, halfCb, dialog));
        dialog.show();
        return dialog;
    }
}
