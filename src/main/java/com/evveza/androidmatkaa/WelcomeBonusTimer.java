/*
 * Counts down five minutes on the deposit screen, writing the time left as mm:ss into a label each
 * second and closing the screen with a toast when time runs out.
 */
package com.evveza.androidmatkaa;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

public final class WelcomeBonusTimer extends CountDownTimer {

    public final WelcomeBonusDepositActivity activity;
    public final TextView label;

    public WelcomeBonusTimer(WelcomeBonusDepositActivity act, TextView tv) {
        super(5 * 60 * 1000L, 1000L);
        activity = act;
        label    = tv;
    }

    private static String two(long v) {
        String s = String.valueOf(v);
        if (s.length() < 2) s = "0" + s;
        return s;
    }

    @Override
    public final void onTick(long msLeft) {
        // For example, 125400 ms left gives 125 s, so mm is 2 and ss is 5, shown as 02:05 after
        // padding.
        long totalSec = msLeft / 1000L;
        long mm = totalSec / 60L;
        long ss = totalSec % 60L;
        label.setText("Time left: " + two(mm) + ":" + two(ss));
    }

    @Override
    public final void onFinish() {
        label.setText("Time left: 00:00");
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "Welcome Bonus payment time expired. Please try again.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
