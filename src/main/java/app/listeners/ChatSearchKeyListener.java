/*
 * Runs a conversation search from the ChatStart search field when Enter is pressed. The field text
 * is URI-encoded onto apiUrl + "/conversations/search/" and sent as a SearchChatRequest while a
 * LoadingDialog is shown, and then the activity's searchProgress view is made visible.
 * SearchResponse and SearchError receive the activity and the same dialog.
 */
package app.listeners;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import common.AppConfig;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.evveza.androidmatkaa.ChatStart;

import handlers.SearchError;
import handlers.SearchResponse;

public final class ChatSearchKeyListener implements View.OnKeyListener {
    public final ChatStart chatActivity;

    public ChatSearchKeyListener(ChatStart activity) {
        this.chatActivity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter is consumed. Every other key returns false and goes to normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // One press sends a down and an up event: only the down event searches.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // The up event of Enter is still consumed, so no other handler acts on it.
                return true;
            }
            ChatStart context = this.chatActivity;
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.showDialog();
            // Each search builds a new request queue from the application context.
            RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
            SearchResponse listener = new SearchResponse(context, 6, loadingDialog);
            SearchError errorListener = new SearchError(context, 8, loadingDialog);
            // Uri.encode escapes spaces and slashes, so "a b/c" becomes "a%20b%2Fc" and stays a
            // single path segment.
            Request req = new SearchChatRequest(
                    context,
                    AppConfig.apiUrl + "/conversations/search/" + Uri.encode(context.searchInput.getText().toString()),
                    listener,
                    errorListener
            );
            // Same retry policy as the findChat request: a 0 ms initial timeout with Volley's
            // default retries and backoff.
            req.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(req);
            context.searchProgress.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
