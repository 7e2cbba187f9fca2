/*
 * Builds and shows a one-button confirmation over the held activity; the Exit button's handler
 * receives this prompt.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before leaving the app.
 */
public final class ExitPrompt {
    public final Activity activity;

    public ExitPrompt(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog show() {
        // show() creates and displays the dialog in one call, and the returned dialog can be
        // dismissed later.
        return new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new ExitDialogClickListener(this))
                .show();
    }
}
