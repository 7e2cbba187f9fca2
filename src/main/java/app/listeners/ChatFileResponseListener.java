package app.listeners;

import android.widget.Toast;

import com.evveza.androidmatkaa.ChatScreen;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After an upload, sends a "file" chat message with the url and file_type returned by the server.
 */
public final class ChatFileResponseListener implements UploadCallback {
    public final ChatScreen chatScreen;

    public ChatFileResponseListener(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onUploaded(String s, HashMap hashMap) {
        try {
            JSONObject obj = new JSONObject(s);
            String url = obj.getString("url");
            String file_type = obj.getString("file_type");
            // Safely handle potential nulls before casting to String
            String thumbnailValue = hashMap.get("thumbnail") != null ? (String) hashMap.get("thumbnail") : "";
            String durationValue = hashMap.get("duration") != null ? (String) hashMap.get("duration") : "";

            // A missing thumbnail or duration is sent as an empty string.
            chatScreen.sendMessage("file", url, file_type, thumbnailValue, durationValue);
        } catch (JSONException e) {
            // If the response is not JSON or lacks url or file_type, no message is sent and a
            // connection toast is shown.
            e.printStackTrace();
            Toast.makeText(chatScreen, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
