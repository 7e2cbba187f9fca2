/*
 * Sets no layout of its own. It posts the stored session to the deposit-rules endpoint and hands
 * the reply to the welcome-bonus response listener and any failure to the deposit error listener,
 * both given this activity.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;

import app.listeners.DepositErrorListener;
import app.listeners.WelcomeBonusResponseListener;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.AppConfig;
import compat.CompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Deposits: asks for the deposit rules, which show as a popup, with the welcome-bonus offer.
 */
public class deposit_money extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, AppConfig.apiUrl + "/deposit_rules",
                new WelcomeBonusResponseListener(this), new DepositErrorListener(this)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("session", getSharedPreferences(AppConfig.appName, MODE_PRIVATE).getString("session", ""));
                return params;
            }
        });
    }
}
