/*
 * Shows the digit-based jodi layout, and its back view gets a FinishClickListener that holds this
 * activity.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;

import app.listeners.FinishClickListener;

import compat.CompatActivity;

import in.mira999.app.R;

public class digit_based_jodi extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digit_based_jodi);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
    }
}
