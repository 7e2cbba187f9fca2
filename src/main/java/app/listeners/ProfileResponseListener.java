/*
 * Volley success handler for the profile save: it hides the progress dialog first, whatever the
 * reply, then acts only on a reply whose success flag is true.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.evveza.androidmatkaa.profile;

import common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the saved name and email and shows the server's message; a refusal shows its msg.
 */
public final class ProfileResponseListener implements Response.Listener {
    public final profile profileActivity;

    public ProfileResponseListener(profile activity) {
        this.profileActivity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        profile activity = profileActivity;
        activity.progress.hideDialog();
        try {
            JSONObject json = new JSONObject((String) obj);
            // optBoolean gives false when success is missing or is not a boolean, so such replies
            // go to the error handler.
            if (!json.optBoolean("success")) {
                AppConfig.handleError(activity, json);
                return;
            }
            // The saved values are read from the input fields when the reply arrives, not when the
            // request was sent.
            activity.prefs.edit().putString("name", activity.nameInput.getText().toString())
                    .putString("email", activity.emailInput.getText().toString()).apply();
            Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
