/*
 * A five-minute countdown for the manual_deposit screen. It writes the remaining time as mm:ss
 * into timeLeftView every second; on expiry it shows 00:00, shows a toast and closes the screen.
 */
package com.evveza.androidmatkaa;

import android.os.CountDownTimer;
import android.widget.Toast;

public final class DepositTimer extends CountDownTimer {

    public final manual_deposit activity;

    public DepositTimer(manual_deposit activity) {
        super(5 * 60 * 1000, 1000); // 5 minutes, tick every second
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 185000 ms gives 185 s, which is 3 minutes and 5 seconds, shown as 03:05.
        long seconds  = millisUntilFinished / 1000;
        long minutes  = seconds / 60;
        seconds       = seconds % 60;
        activity.timeLeftView.setText("Time left: " + two(minutes) + ":" + two(seconds));
    }

    @Override
    public void onFinish() {
        // Set explicitly because the last tick need not land on zero.
        activity.timeLeftView.setText("Time left: 00:00");
        Toast.makeText(activity, "Payment time expired. Please try again.",
                Toast.LENGTH_LONG).show();
        activity.finish();
    }

    private static String two(long n) {
        String s = String.valueOf(n);
        // Pads a single digit with a leading zero; longer values are unchanged.
        return s.length() < 2 ? "0" + s : s;
    }
}
