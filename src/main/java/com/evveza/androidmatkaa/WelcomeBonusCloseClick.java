/*
 * A click listener that only dismisses the given dialog; the screen behind it stays open.
 */
package com.evveza.androidmatkaa;

import android.app.AlertDialog;
import android.view.View;

public final class WelcomeBonusCloseClick implements View.OnClickListener {
    public final AlertDialog dialog;

    public WelcomeBonusCloseClick(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
