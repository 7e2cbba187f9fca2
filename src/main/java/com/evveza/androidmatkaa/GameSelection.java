/*
 * Shows one market's name as the screen title and, in the single text view, the name with its open
 * and close times, all read from the starting intent's extras.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;
import android.widget.TextView;

import compat.CompatActivity;

import in.mira999.app.R;

/**
 * The market chosen on the home screen, with its times.
 */
public class GameSelection extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_item_3);
        // A missing extra comes back as null, which string concatenation prints as the text
        // "null".
        String market = getIntent().getStringExtra("market");
        setTitle(market);
        ((TextView) findViewById(R.id.text)).setText(market + "\nOpen " + getIntent().getStringExtra("open_time")
                + "  Close " + getIntent().getStringExtra("close_time"));
    }
}
