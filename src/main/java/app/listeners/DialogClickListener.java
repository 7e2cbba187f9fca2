/*
 * Click handler tied to one AlertDialog: a click on whatever view it is set on dismisses that
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int index;

    public DialogClickListener(AlertDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
