/*
 * Polls the server every four seconds, on a background thread, for the status of one welcome bonus
 * deposit order, identified by the user's mobile number and order ID. Each round posts both values
 * and reads the status from the JSON reply. When the status is success or failed, it hands a
 * result runnable to the activity's UI thread and stops. It also stops when its thread is
 * interrupted during the wait or the activity is finishing.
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

public final class WelcomeBonusStatusPoller implements Runnable {

    public final WelcomeBonusDepositActivity activity;
    public final String mobile;
    public final String orderId;

    public WelcomeBonusStatusPoller(WelcomeBonusDepositActivity act, String mob, String oid) {
        activity = act;
        mobile   = mob;
        orderId  = oid;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // The wait comes first, so the first check happens about four seconds after start;
                // an interrupt here, as sent by onDestroy, ends the loop.
                Thread.sleep(4000L);
            } catch (InterruptedException e) {
                break;
            }

            if (activity.isFinishing()) break;

            // Stays pending when the request or parsing fails or the reply has no status, so an
            // error only means another round.
            String status = "pending";
            HttpsURLConnection con = null;
            try {
                URL url = new URL(AppConfig.apiUrl + "/check-welcome-bonus-deposit-status");
                con = (HttpsURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);

                String postData = "mobile=" + URLEncoder.encode(mobile, "UTF-8")
                        + "&order_id=" + URLEncoder.encode(orderId, "UTF-8");

                OutputStream os = con.getOutputStream();
                os.write(postData.getBytes("UTF-8"));
                os.flush();
                os.close();

                String response = readAll(con.getInputStream());

                JSONObject obj = new JSONObject(response);
                status = obj.optString("status", "pending");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released on every round, a failed one too.
                if (con != null) con.disconnect();
            }

            // Any status other than success or failed, pending included, keeps the loop going.
            if ("success".equals(status)) {
                activity.runOnUiThread(
                        new WelcomeBonusResultUi(
                                activity,
                                true,
                                "\uD83C\uDF89 Congratulations! Welcome Bonus of ₹100 has been credited to your wallet."
                        )
                );
                break;
            } else if ("failed".equals(status)) {
                activity.runOnUiThread(
                        new WelcomeBonusResultUi(activity, false, null)
                );
                break;
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) baos.write(buf, 0, n);
        return new String(baos.toByteArray(), "UTF-8");
    }
}
