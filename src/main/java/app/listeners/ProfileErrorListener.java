/*
 * Volley error callback for the profile screen: it logs the stack trace, hides the activity's
 * progress dialog and shows a short connection toast.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

import com.evveza.androidmatkaa.profile;

public final class ProfileErrorListener implements Response.ErrorListener {
    public final profile profileActivity;

    public ProfileErrorListener(profile activity) {
        this.profileActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        profile activity = profileActivity;
        activity.progress.hideDialog();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
