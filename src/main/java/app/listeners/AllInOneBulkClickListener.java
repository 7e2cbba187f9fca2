/*
 * Handles clicks on the AllInOneBulk screen, with one listener per button, told apart by the index
 * given at construction. Index 0 selects the open session: it sets sessionIndex, styles
 * openGameView as selected and closeGameView as unselected, and, unless openAvailable is "1",
 * empties the three bid lists and attaches a fresh BidAdapter to bidList. Any other index finishes
 * the activity.
 */
package app.listeners;

import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;
import common.BidAdapter;
import android.view.View;

import com.evveza.androidmatkaa.AllInOneBulk;

import in.mira999.app.R;

public final class AllInOneBulkClickListener implements View.OnClickListener {
    public final int index;

    public final AllInOneBulk bulkActivity;

    @Override
    public void onClick(View view) {
        if (index == 0) {
            bulkActivity.sessionIndex = 0;
            bulkActivity.openGameView.setTextColor(bulkActivity.getResources().getColor(R.color.accent));
            bulkActivity.openGameView.setBackground(bulkActivity.getResources().getDrawable(R.drawable.login_button_round));
            bulkActivity.closeGameView.setTextColor(bulkActivity.getResources().getColor(R.color.md_white_1000));
            bulkActivity.closeGameView.setBackground(bulkActivity.getResources().getDrawable(R.drawable.button_gray_round));
            // When openAvailable equals "1" the existing bids are kept, but the session index and
            // styling above have already changed.
            if(bulkActivity.openAvailable.equals("1")) {
                return;
            }
            // All three lists are cleared before they are handed to the new adapter, so the list
            // starts empty.
            bulkActivity.bidNumbers.clear();
            bulkActivity.bidAmounts.clear();
            bulkActivity.bidSessions.clear();
            BidAdapter adapter = new BidAdapter(bulkActivity.bidNumbers, bulkActivity.bidAmounts, bulkActivity.bidSessions, bulkActivity);
            ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, bulkActivity.bidList);
            bulkActivity.bidList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return;
        }
        // Any index other than 0 closes the screen without touching sessionIndex or the bids.
        bulkActivity.finish();
    }

    public AllInOneBulkClickListener(AllInOneBulk activity, int index) {
        this.index = index;
        this.bulkActivity = activity;
    }
}
