/*
 * Starts a welcome bonus payment when its view is clicked: the click closes the dialog and runs
 * the request on a new thread, which posts the stored session to the initiate-payment endpoint.
 * The JSON reply decides which runnable is handed back to the UI thread: one that opens the
 * deposit screen with the QR code and order ID, or one that shows a failure toast.
 */
package com.evveza.androidmatkaa;

import common.AppConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WelcomeBonusPayClick implements View.OnClickListener, Runnable {

    public final deposit_money activity;
    public final AlertDialog dialog;

    public WelcomeBonusPayClick(deposit_money act, AlertDialog dlg) {
        activity = act;
        dialog   = dlg;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Toast.makeText(activity, "Please wait…", Toast.LENGTH_SHORT).show();
        // The HTTPS call has to run off the main thread, since Android rejects network I/O there;
        // this thread runs run() below.
        new Thread(this).start();
    }

    @Override
    public final void run() {
        deposit_money act = activity;
        try {
            SharedPreferences prefs = act.getSharedPreferences("appprefs", Context.MODE_PRIVATE);
            String session = prefs.getString("session", "");

            URL url = new URL(AppConfig.apiUrl + "/welcome-bonus/initiate-payment");
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);

            // Sent as a single form field, URL-encoded so characters such as & or = in the session
            // cannot split it.
            String data = "session=" + URLEncoder.encode(session, "UTF-8");
            OutputStream os = con.getOutputStream();
            os.write(data.getBytes("UTF-8"));
            os.flush();
            os.close();

            // A non-2xx reply makes getInputStream throw, which lands in the catch below and shows
            // the failure toast.
            String response = readAll(con.getInputStream());
            con.disconnect();

            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");

            if (success) {
                JSONArray arr = obj.getJSONArray("data");
                // Only the first entry of data is read; an empty array throws and also ends in the
                // failure toast.
                JSONObject item = arr.getJSONObject(0);

                String qr = item.getString("qr_code");
                String oid = item.getString("order_id");

                act.runOnUiThread(new WelcomeBonusPayStart(act, qr, oid));
            } else {
                act.runOnUiThread(new WelcomeBonusPayFailed(act));
            }
        } catch (Exception e) {
            e.printStackTrace();
            act.runOnUiThread(new WelcomeBonusPayFailed(act));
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
