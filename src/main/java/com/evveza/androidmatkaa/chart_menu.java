/*
 * Shows a loading dialog and fetches the markets endpoint. The reply goes to a response listener
 * and a failure to an error listener, both given this activity. The dialog, the RecyclerView and
 * the markets list, which starts empty, are public, so code holding the activity can hide, fill
 * and bind them.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ChartMenuErrorListener;
import app.listeners.ChartMenuResponseListener;
import app.listeners.LoadingDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

import java.util.ArrayList;

/**
 * The markets whose charts can be opened.
 */
public class chart_menu extends CompatActivity {
    public LoadingDialog progress;
    public ArrayList<String> markets = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.list);
        progress = new LoadingDialog(this);
        progress.showDialog();
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.GET, AppConfig.apiUrl + "/markets",
                new ChartMenuResponseListener(this), new ChartMenuErrorListener(this)));
    }
}
