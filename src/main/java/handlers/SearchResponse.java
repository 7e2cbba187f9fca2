/*
 * Handles a conversation search reply. The loading dialog and the search progress view are hidden
 * before parsing, so both go whatever the outcome. A reply without "data" counts as refused and
 * its msg is shown. Otherwise each item becomes a Conversation, and the full list replaces
 * ChatStart's adapter.
 */
package handlers;

import android.view.View;

import app.listeners.ChatListAdapter;
import app.listeners.Conversation;
import app.listeners.LoadingDialog;

import com.android.volley.Response;
import com.evveza.androidmatkaa.ChatStart;

import common.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the conversations that the search found.
 */
public final class SearchResponse implements Response.Listener {
    public final ChatStart chatActivity;
    public final int index;
    public final LoadingDialog loadingDialog;

    public SearchResponse(ChatStart activity, int index, LoadingDialog loadingDialog) {
        this.chatActivity = activity;
        this.index = index;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Object obj) {
        loadingDialog.hideDialog();
        chatActivity.searchProgress.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject((String) obj);
            if (!json.has("data")) {
                AppConfig.handleError(chatActivity, json);
                return;
            }
            JSONArray data = json.getJSONArray("data");
            ArrayList<Conversation> items = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                // name and userId are required: if either is missing the call throws and the
                // adapter is never set, so the old list stays. lastMessage and unread are optional
                // and become empty strings when absent.
                items.add(new Conversation(item.getString("name"), item.getString("userId"),
                        item.optString("lastMessage"), item.optString("unread")));
            }
            chatActivity.list.setAdapter(new ChatListAdapter(items, chatActivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
