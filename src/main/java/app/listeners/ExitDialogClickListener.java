/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by its
 * ExitPrompt owner.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final ExitPrompt owner;

    public ExitDialogClickListener(ExitPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the activity finishes.
        dialog.cancel();
        owner.activity.finish();
    }
}
