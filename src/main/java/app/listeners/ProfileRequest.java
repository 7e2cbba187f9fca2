/*
 * POST string request that sends the profile form. Volley calls getParams when it builds the body,
 * which reads the name and email from the activity's inputs and the mobile number from prefs.
 */
package app.listeners;

import com.android.volley.toolbox.StringRequest;
import com.evveza.androidmatkaa.profile;

import java.util.HashMap;
import java.util.Map;

public final class ProfileRequest extends StringRequest {
    public final profile profileActivity;

    public ProfileRequest(profile activity, String url, ProfileResponseListener listener, ProfileErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.profileActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // The values are read when the body is built, not when the request is created, so edits
        // made in between are sent.
        HashMap<String, String> params = new HashMap<>();
        profile activity = profileActivity;
        params.put("name", activity.nameInput.getText().toString());
        params.put("email", activity.emailInput.getText().toString());
        // The mobile value comes from stored preferences, not from a form field, so it cannot be
        // changed here.
        String mobile = activity.prefs.getString("mobile", null);
        params.put("mobile", mobile);
        return params;
    }
}
