package com.evveza.androidmatkaa;

import android.os.Bundle;
import android.widget.TextView;

import common.AppConfig;
import compat.CompatActivity;

import in.mira999.app.R;

/**
 * Waits for the payment of the order named by the "order_id" extra, for at most 5 minutes.
 */
public class manual_deposit extends CompatActivity {
    public DepositTimer timer;
    public TextView timeLeftView;
    private Thread poller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_item_3);
        timeLeftView = findViewById(R.id.text);
        String mobile = getSharedPreferences(AppConfig.appName, MODE_PRIVATE).getString("mobile", "");
        poller = new Thread(new DepositStatusPoller(this, mobile, getIntent().getStringExtra("order_id")));
        poller.start();
        timer = new DepositTimer(this);
        timer.start();
    }

    /** A screen recreated, say on rotation, runs its own poller and countdown: this one's end here. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        poller.interrupt();
    }
}
