package com.evveza.androidmatkaa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import compat.CompatActivity;

import in.mira999.app.R;

public class WelcomeBonusDepositActivity extends CompatActivity {

    /**
     * Public so WelcomeBonusResultUi can cancel the countdown before finishing this screen.
     */
    public WelcomeBonusTimer timer;
    private Thread poller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_bonus_deposit);

        // Back button
        findViewById(R.id.wb_back).setOnClickListener(new WelcomeBonusBackClick(this));

        String amount = getIntent().getStringExtra("amount");
        String orderId = getIntent().getStringExtra("order_id");
        String qrCodeUrl = getIntent().getStringExtra("qr_code");
        // With no "amount" extra the screen shows ₹1, the same value WelcomeBonusPayStart sends.
        if (amount == null) {
            amount = "1";
        }

        TextView amountText = findViewById(R.id.wb_amount_text);
        amountText.setText("₹" + amount);

        TextView orderText = findViewById(R.id.wb_order_id_text);
        orderText.setText("Order ID: " + orderId);

        ImageView qr = findViewById(R.id.wb_qr_image);
        Glide.with(getApplicationContext()).load(qrCodeUrl).into(qr);

        SharedPreferences pref = getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        String mobile = pref.getString("mobile", "");

        // Poll the server for the deposit status in the background
        WelcomeBonusStatusPoller poll = new WelcomeBonusStatusPoller(this, mobile, orderId);
        // Runs off the UI thread. It stops on a success or failed status, once this activity is
        // finishing, or when it is destroyed.
        poller = new Thread(poll);
        poller.start();

        TextView timerText = findViewById(R.id.wb_timer_text);
        // When the 5-minute countdown ends it finishes this activity, which also ends the poller
        // at its next round.
        timer = new WelcomeBonusTimer(this, timerText);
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
