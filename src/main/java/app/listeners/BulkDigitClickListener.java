/*
 * Forwards a click on a main_bulk button to onDigitClick, sending "9" for index 0 and "1" for
 * every other index.
 */
package app.listeners;

import android.view.View;

import com.evveza.androidmatkaa.main_bulk;

public final class BulkDigitClickListener implements View.OnClickListener {
    public final int index;
    public final main_bulk bulkActivity;

    @Override
    public void onClick(View view) {
        int i = this.index;
        main_bulk activity = this.bulkActivity;
        // Only 0 is tested, so indexes 1, 2 and up all send "1".
        if (i == 0) {
            activity.onDigitClick("9");
        } else {
            activity.onDigitClick("1");
        }
    }

    public BulkDigitClickListener(main_bulk activity, int index) {
        this.index = index;
        this.bulkActivity = activity;
    }
}
