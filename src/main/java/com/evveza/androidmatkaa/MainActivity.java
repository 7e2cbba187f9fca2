/*
 * Fetches the market list from the backend's markets endpoint and binds it to a vertical
 * RecyclerView through MarketAdapter. The adapter gets five string lists, taken from parallel JSON
 * arrays in the same reply. A network failure only shows a toast, and Back opens an exit prompt
 * instead of closing the screen.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ExitPrompt;
import app.listeners.MarketAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the markets with their times and status. Back asks before leaving.
 */
public class MainActivity extends CompatActivity {
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        list = findViewById(R.id.list);
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, list);
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.GET, AppConfig.apiUrl + "/markets", response -> {
            try {
                JSONObject json = new JSONObject(response);
                // If any of the five keys is missing, getJSONArray throws before the adapter is
                // set, so the list stays empty and the error is only logged.
                list.setAdapter(new MarketAdapter(this, strings(json, "markets"), strings(json, "is_open"),
                        strings(json, "is_close"), strings(json, "open_time"), strings(json, "close_time")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()));
    }

    /**
     * Copies a JSON array into a list of strings in the same order; getString turns non-string
     * items into text, so [9, "x"] gives ["9", "x"].
     */
    private static ArrayList<String> strings(JSONObject json, String key) throws JSONException {
        JSONArray array = json.getJSONArray(key);
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getString(i));
        }
        return values;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back by itself never finishes the activity.
        new ExitPrompt(this).show();
    }
}
