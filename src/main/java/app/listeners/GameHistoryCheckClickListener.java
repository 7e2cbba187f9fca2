/*
 * Click handler in the GameHistory filter dialog that does the same as GameHistoryCancelListener.
 * It restores the five check boxes from the screen's saved flags, resets the adapter to
 * historyItems, refreshes it and dismisses checkBoxDialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.evveza.androidmatkaa.GameHistory;

public final class GameHistoryCheckClickListener implements View.OnClickListener {
    public final GameHistory screen;
    public final CheckBox openCb;
    public final CheckBox closeCb;
    public final CheckBox jodiCb;
    public final CheckBox panelCb;
    public final CheckBox halfCb;
    public final AlertDialog checkBoxDialog;

    public GameHistoryCheckClickListener(GameHistory screen, CheckBox openCb, CheckBox closeCb, CheckBox jodiCb, CheckBox panelCb, CheckBox halfCb, AlertDialog checkBoxDialog) {
        this.screen = screen;
        this.openCb = openCb;
        this.closeCb = closeCb;
        this.jodiCb = jodiCb;
        this.panelCb = panelCb;
        this.halfCb = halfCb;
        this.checkBoxDialog = checkBoxDialog;
    }

    @Override
    public void onClick(View view) {
        // The flags are read, not written, so ticks changed in the dialog are discarded.
        openCb.setChecked(screen.openChecked);
        closeCb.setChecked(screen.closeChecked);
        jodiCb.setChecked(screen.jodiChecked);
        panelCb.setChecked(screen.panelChecked);
        halfCb.setChecked(screen.halfChecked);
        // Whatever list the adapter held is replaced by historyItems before the refresh.
        screen.historyAdapter.items = screen.historyItems;
        screen.historyAdapter.notifyDataSetChanged();
        checkBoxDialog.dismiss();
    }
}
