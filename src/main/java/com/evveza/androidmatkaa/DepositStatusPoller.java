/*
 * A background loop that asks the payments endpoint for a deposit's status every four seconds and
 * hands a final success or failure to DepositResultUi on the UI thread. Each round posts the
 * mobile number and order id as a form body, reads the whole reply, and parses its status field.
 * Any other status, and any exception, leads to another round. The loop also ends if the thread is
 * interrupted while waiting or the activity is finishing, and it has no round limit of its own.
 */
package com.evveza.androidmatkaa;

import common.AppConfig;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Polls the backend every 4 seconds to check if deposit was confirmed.
 */
public final class DepositStatusPoller implements Runnable {

    public final manual_deposit activity;
    public final String         mobile;
    public final String         orderId;

    public DepositStatusPoller(manual_deposit activity, String mobile, String orderId) {
        this.activity = activity;
        this.mobile   = mobile;
        this.orderId  = orderId;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The wait comes first, so the first query goes out four seconds after the loop
                // starts.
                Thread.sleep(4000); // poll every 4 seconds
            } catch (InterruptedException e) {
                return;
            }

            // Checked after each wait so that no request is made for a screen that is closing.
            if (activity.isFinishing()) return;

            HttpsURLConnection con = null;
            try {
                URL url = new URL(AppConfig.paymentsUrl + "/check-deposit-status");
                con = (HttpsURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setConnectTimeout(10_000);
                con.setReadTimeout(10_000);

                // Both values are URL-encoded as UTF-8 into a key=value&key=value body.
                String data =
                        "mobile=" + URLEncoder.encode(mobile, "UTF-8") +
                                "&order_id=" + URLEncoder.encode(orderId, "UTF-8");

                OutputStream os = con.getOutputStream();
                os.write(data.getBytes("UTF-8"));
                os.flush();
                os.close();

                InputStream   is  = con.getInputStream();
                String        raw = readAll(is);

                JSONObject json   = new JSONObject(raw);
                // A reply without a status counts as pending.
                String     status = json.optString("status", "pending");

                if ("success".equals(status)) {
                    activity.runOnUiThread(
                            new DepositResultUi(activity, true,
                                    "Payment confirmed! Wallet updated."));
                    return; // stop polling
                }
                if ("failed".equals(status)) {
                    activity.runOnUiThread(
                            new DepositResultUi(activity, false, null));
                    return; // stop polling
                }
                // any other status → keep polling

            } catch (Exception e) {
                e.printStackTrace();
                // retry on the next round
            } finally {
                // Released on every round, a failed one too.
                if (con != null) con.disconnect();
            }
        }
    }

    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = is.read(buf)) != -1) baos.write(buf, 0, n);
        // Reads the stream to its end in 1024-byte chunks and decodes everything as UTF-8.
        return new String(baos.toByteArray(), "UTF-8");
    }
}
