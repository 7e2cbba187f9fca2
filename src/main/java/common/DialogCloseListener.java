/*
 * A click listener that dismisses the given dialog and then finishes the given activity, so a
 * single tap closes both the dialog and the screen behind it.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the session dialog and the screen behind it.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final int index;

    public DialogCloseListener(Activity activity, AlertDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
