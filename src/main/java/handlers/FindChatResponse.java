/*
 * Handles a chat lookup reply. The loading dialog is hidden first, so it goes away whatever the
 * reply holds. A reply without "conversation" counts as refused and its msg is shown; otherwise
 * ChatScreen starts with the conversation's id and name as extras.
 */
package handlers;

import android.content.Intent;

import app.listeners.LoadingDialog;

import com.android.volley.Response;
import com.evveza.androidmatkaa.ChatScreen;
import com.evveza.androidmatkaa.ChatStart;

import common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the chat screen for the conversation found.
 */
public final class FindChatResponse implements Response.Listener {
    public final ChatStart chatActivity;
    public final int index;
    public final LoadingDialog loadingDialog;

    public FindChatResponse(ChatStart activity, int index, LoadingDialog loadingDialog) {
        this.chatActivity = activity;
        this.index = index;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Object obj) {
        loadingDialog.hideDialog();
        try {
            JSONObject json = new JSONObject((String) obj);
            if (!json.has("conversation")) {
                AppConfig.handleError(chatActivity, json);
                return;
            }
            JSONObject conversation = json.getJSONObject("conversation");
            // getString throws when id or name is missing, so the exception is only logged and no
            // screen opens.
            chatActivity.startActivity(new Intent(chatActivity, ChatScreen.class)
                    .putExtra("conversation_id", conversation.getString("id"))
                    .putExtra("name", conversation.getString("name")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
