/*
 * Sends a findChat request for the user behind a clicked chat row. It reads the userId of the
 * Conversation at chatPosition, shows a LoadingDialog on the host ChatStart, and queues a
 * FindChatRequest to apiUrl + "/conversations/findChat/" + userId. FindChatResponse and
 * FindChatError receive the activity and the same dialog.
 */
package app.listeners;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import common.AppConfig;
import android.view.View;

import com.evveza.androidmatkaa.ChatStart;

import handlers.FindChatError;
import handlers.FindChatResponse;

public final class ChatItemClickListener implements View.OnClickListener {
    public final ChatListAdapter chatAdapter;
    public final int chatPosition;

    public ChatItemClickListener(ChatListAdapter adapter, int position) {
        this.chatAdapter = adapter;
        this.chatPosition = position;
    }

    @Override
    public void onClick(View view) {
        String userId = chatAdapter.chatItems.get(chatPosition).userId;
        // The cast requires the adapter's host to be a ChatStart; any other BaseActivity throws
        // ClassCastException here.
        ChatStart context = (ChatStart) chatAdapter.chatHost;
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showDialog();
        // Each click builds a new request queue from the application context.
        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        FindChatResponse listener = new FindChatResponse(context, 6, loadingDialog);
        FindChatError errorListener = new FindChatError(context, 8, loadingDialog);
        Request request = new FindChatRequest(
                context,
                AppConfig.apiUrl + "/conversations/findChat/" + userId,
                listener,
                errorListener
        );
        // The initial timeout is set to 0 ms, while the retry count and backoff multiplier keep
        // Volley's defaults; with HttpURLConnection a 0 timeout means no time limit.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
