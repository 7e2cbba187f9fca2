/*
 * Click handler that finishes the digit_based_jodi activity it was built with, whatever view was
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.evveza.androidmatkaa.digit_based_jodi;

public final class FinishClickListener implements View.OnClickListener {

    public final digit_based_jodi jodiActivity;

    public FinishClickListener(digit_based_jodi activity) {
        this.jodiActivity = activity;
    }

    @Override
    public void onClick(View v) {
        jodiActivity.finish();
    }
}
