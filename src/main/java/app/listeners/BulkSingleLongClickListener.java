/*
 * Sends "1" to main_bulk.onDigitLongClick on a long press and returns true to consume it; there is
 * no index to pick another digit.
 */
package app.listeners;

import android.view.View;

import com.evveza.androidmatkaa.main_bulk;

public final class BulkSingleLongClickListener implements View.OnLongClickListener {
    public final main_bulk bulkActivity;

    @Override
    public boolean onLongClick(View view) {
        this.bulkActivity.onDigitLongClick("1");
        return true;
    }

    public BulkSingleLongClickListener(main_bulk activity) {
        this.bulkActivity = activity;
    }
}
