/*
 * Opens the welcome bonus deposit screen from the UI thread with the QR code and order ID returned
 * by the server.
 */
package com.evveza.androidmatkaa;

import android.content.Intent;

public final class WelcomeBonusPayStart implements Runnable {

    public final deposit_money activity;
    public final String qrCode;
    public final String orderId;

    public WelcomeBonusPayStart(deposit_money act, String qr, String oid) {
        activity = act;
        qrCode   = qr;
        orderId  = oid;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, WelcomeBonusDepositActivity.class);
            intent.putExtra("qr_code", qrCode);
            intent.putExtra("order_id", orderId);
            // The amount is fixed at 1 here; the deposit screen shows it as ₹1.
            intent.putExtra("amount", "1");
            activity.startActivity(intent);
        }
    }
}
