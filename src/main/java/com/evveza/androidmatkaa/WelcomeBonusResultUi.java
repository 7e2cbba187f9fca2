package com.evveza.androidmatkaa;

import android.content.Intent;
import android.widget.Toast;

public final class WelcomeBonusResultUi implements Runnable {

    public final WelcomeBonusDepositActivity activity;
    public final boolean success;
    public final String message;

    public WelcomeBonusResultUi(WelcomeBonusDepositActivity act, boolean ok, String msg) {
        activity = act;
        success  = ok;
        message  = msg;
    }

    /**
     * Posted by the poller at most once per poller.
     */
    @Override
    public final void run() {
        WelcomeBonusDepositActivity act = activity;
        // A destroyed screen, say one replaced on rotation, shows nothing.
        if (!act.isFinishing() && !act.isDestroyed()) {
            if (success) {
                Toast.makeText(act, message, Toast.LENGTH_LONG).show();

                Intent i = new Intent(act.getApplicationContext(), MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(i);

                // Cancel first so onFinish does not later show the expiry toast.
                if (act.timer != null) act.timer.cancel();
                act.finish();
            } else {
                // The message field is not used on failure.
                Toast.makeText(act, "Payment failed. Please try again.", Toast.LENGTH_LONG).show();
                act.finish();
            }
        }
    }
}
