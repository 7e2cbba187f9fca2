/*
 * Runs when the GameHistory filter dialog is cancelled. Each of the five check boxes is set back
 * to the flag saved on the screen, the adapter is pointed at historyItems again and refreshed, and
 * the dialog is dismissed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evveza.androidmatkaa.GameHistory;

public final class GameHistoryCancelListener implements DialogInterface.OnCancelListener {
    public final GameHistory screen;
    public final CheckBox openCb;
    public final CheckBox closeCb;
    public final CheckBox jodiCb;
    public final CheckBox panelCb;
    public final CheckBox halfCb;
    public final AlertDialog checkBoxDialog;

    public GameHistoryCancelListener(GameHistory screen, CheckBox openCb, CheckBox closeCb, CheckBox jodiCb, CheckBox panelCb, CheckBox halfCb, AlertDialog checkBoxDialog) {
        this.screen = screen;
        this.openCb = openCb;
        this.closeCb = closeCb;
        this.jodiCb = jodiCb;
        this.panelCb = panelCb;
        this.halfCb = halfCb;
        this.checkBoxDialog = checkBoxDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The screen flags are only read, so any ticks changed in the dialog are undone, not
        // applied.
        openCb.setChecked(screen.openChecked);
        closeCb.setChecked(screen.closeChecked);
        jodiCb.setChecked(screen.jodiChecked);
        panelCb.setChecked(screen.panelChecked);
        halfCb.setChecked(screen.halfChecked);
        // The list is assigned by reference, so the adapter then shares historyItems with the
        // screen.
        screen.historyAdapter.items = screen.historyItems;
        screen.historyAdapter.notifyDataSetChanged();
        checkBoxDialog.dismiss();
    }
}
