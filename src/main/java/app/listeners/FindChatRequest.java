/*
 * A Volley GET string request whose headers carry the user's stored session, read from the
 * activity's private preferences each time Volley asks for headers; SearchChatRequest reuses it
 * unchanged.
 */
package app.listeners;

import android.content.Context;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evveza.androidmatkaa.ChatStart;

import common.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one conversation; the stored session goes in the "session" header.
 */
public class FindChatRequest extends StringRequest {
    public final ChatStart chatActivity;

    public FindChatRequest(ChatStart activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.chatActivity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // With no stored session the header is still sent, as an empty string.
        headers.put("session", chatActivity.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE).getString("session", ""));
        return headers;
    }
}
