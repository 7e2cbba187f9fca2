/*
 * A click listener that finishes the activity it was given, closing that screen whichever view was
 * tapped.
 */
package com.evveza.androidmatkaa;

import android.app.Activity;
import android.view.View;

public final class WelcomeBonusBackClick implements View.OnClickListener {
    public final Activity activity;

    public WelcomeBonusBackClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
