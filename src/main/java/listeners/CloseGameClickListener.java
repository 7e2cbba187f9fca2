/*
 * Sets the bulk screen's sessionIndex to 1 and swaps the look of the two session tabs. The close
 * tab gets accent text on the rounded login background, and the open tab gets white text on the
 * grey rounded background; nothing else on the activity is changed.
 */
package listeners;

import android.view.View;

import com.evveza.androidmatkaa.AllInOneBulk;

import in.mira999.app.R;

/**
 * Selects the close session: the close tab is highlighted and the open tab greyed. The bids are
 * kept.
 */
public final class CloseGameClickListener implements View.OnClickListener {
    public final int index;
    public final AllInOneBulk bulkActivity;

    public CloseGameClickListener(int index, AllInOneBulk activity) {
        this.index = index;
        this.bulkActivity = activity;
    }

    @Override
    public void onClick(View view) {
        AllInOneBulk activity = this.bulkActivity;
        activity.sessionIndex = 1;
        activity.closeGameView.setTextColor(activity.getResources().getColor(R.color.accent));
        activity.closeGameView.setBackground(activity.getResources().getDrawable(R.drawable.login_button_round));
        activity.openGameView.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
        activity.openGameView.setBackground(activity.getResources().getDrawable(R.drawable.button_gray_round));
    }
}
