/*
 * Prefills the name and email fields from the stored preferences. On submit it shows a loading
 * dialog and queues a profile request with its response and error listeners, each given this
 * activity.
 */
package com.evveza.androidmatkaa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import app.listeners.LoadingDialog;
import app.listeners.ProfileErrorListener;
import app.listeners.ProfileRequest;
import app.listeners.ProfileResponseListener;

import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

/**
 * Edits the name and email of the account.
 */
public class profile extends CompatActivity {
    public EditText nameInput;
    public EditText emailInput;
    public SharedPreferences prefs;
    public LoadingDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        prefs = getSharedPreferences(AppConfig.appName, MODE_PRIVATE);
        progress = new LoadingDialog(this);
        nameInput.setText(prefs.getString("name", ""));
        emailInput.setText(prefs.getString("email", ""));
        // Each tap queues a new request. The fields, prefs and progress are public, so code
        // holding the activity can read the typed values and hide the dialog when the reply comes.
        findViewById(R.id.submit).setOnClickListener(v -> {
            progress.showDialog();
            Volley.newRequestQueue(getApplicationContext()).add(new ProfileRequest(this, AppConfig.apiUrl + "/profile",
                    new ProfileResponseListener(this), new ProfileErrorListener(this)));
        });
    }
}
