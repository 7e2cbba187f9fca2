package app.listeners;

import com.android.volley.Response;
import com.evveza.androidmatkaa.ChatStart;

/**
 * Searches the conversations; sent like FindChatRequest, with the stored session in the "session"
 * header.
 */
public final class SearchChatRequest extends FindChatRequest {
    public SearchChatRequest(ChatStart activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(activity, url, listener, errorListener);
    }
}
