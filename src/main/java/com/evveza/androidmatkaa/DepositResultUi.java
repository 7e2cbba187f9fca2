/*
 * Shows the outcome of a deposit check on the manual_deposit screen. On success it toasts the
 * message, opens MainActivity over a cleared stack, cancels the countdown timer and closes the
 * screen; on failure it toasts a fixed message and closes the screen.
 */
package com.evveza.androidmatkaa;

import android.content.Intent;
import android.widget.Toast;

/**
 * Runs on UI thread after poller determines success/failure.
 */
public final class DepositResultUi implements Runnable {

    public final manual_deposit activity;
    public final boolean          success;
    public final String           message;

    public DepositResultUi(manual_deposit activity, boolean success, String message) {
        this.activity = activity;
        this.success  = success;
        this.message  = message;
    }

    @Override
    public void run() {
        // The poller may post after the screen has closed or been destroyed; nothing is shown then.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        if (success) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (activity.timer != null) activity.timer.cancel();
            activity.finish();
        } else {
            // message is not used on failure, so the poller's null is never shown.
            Toast.makeText(activity, "Payment failed. Please try again.",
                    Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
