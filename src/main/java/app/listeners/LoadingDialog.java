/*
 * Wraps one spinner dialog that back presses and outside taps cannot close, so every path that
 * shows it must call hideDialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner dialog shown while a request runs.
 */
public final class LoadingDialog {
    public final AlertDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
