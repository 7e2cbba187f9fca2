/*
 * Shows a failure toast on the deposit screen when a welcome bonus payment cannot start, unless
 * that screen is already finishing.
 */
package com.evveza.androidmatkaa;

import android.widget.Toast;

public final class WelcomeBonusPayFailed implements Runnable {

    public final deposit_money activity;

    public WelcomeBonusPayFailed(deposit_money act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "Could not start payment. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
