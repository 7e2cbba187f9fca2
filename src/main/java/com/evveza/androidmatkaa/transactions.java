/*
 * Opens a vertical list screen, shows a loading dialog and queues a request to the transactions
 * endpoint. The request and both of its listeners receive this activity. progress and list are
 * public, so code holding the activity can hide the dialog and fill the list once the reply
 * arrives.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;

import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.LoadingDialog;
import app.listeners.TransactionsErrorListener;
import app.listeners.TransactionsRequest;
import app.listeners.TransactionsResponseListener;

import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

/**
 * The account's deposit transactions.
 */
public class transactions extends CompatActivity {
    public LoadingDialog progress;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        list = findViewById(R.id.list);
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, list);
        progress = new LoadingDialog(this);
        progress.showDialog();
        Volley.newRequestQueue(getApplicationContext()).add(new TransactionsRequest(this, AppConfig.apiUrl + "/transactions",
                new TransactionsResponseListener(this), new TransactionsErrorListener(this)));
    }
}
