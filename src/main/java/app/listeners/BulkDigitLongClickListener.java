/*
 * Forwards a long press on a main_bulk button to onDigitLongClick with a digit chosen by index: 0
 * sends "0", 1 sends "5", and any other index sends "9".
 */
package app.listeners;

import android.view.View;

import com.evveza.androidmatkaa.main_bulk;

public final class BulkDigitLongClickListener implements View.OnLongClickListener {
    public final int index;

    public final main_bulk bulkActivity;

    @Override
    public boolean onLongClick(View view) {
        int i = this.index;
        main_bulk activity = this.bulkActivity;
        if (i == 0) {
            activity.onDigitLongClick("0");
            return true;
        } else if (i == 1) {
            activity.onDigitLongClick("5");
            return true;
        } else {
            activity.onDigitLongClick("9");
            return true;
        }
    }

    public BulkDigitLongClickListener(main_bulk activity, int index) {
        this.index = index;
        this.bulkActivity = activity;
    }
}
