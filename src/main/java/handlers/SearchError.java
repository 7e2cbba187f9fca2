/*
 * Handles a failed conversation search: it logs the error, hides both the loading dialog and the
 * search progress view, then shows a short toast asking the user to check the connection.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import app.listeners.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evveza.androidmatkaa.ChatStart;

public final class SearchError implements Response.ErrorListener {
    public final ChatStart chatActivity;
    public final int index;
    public final LoadingDialog loadingDialog;

    public SearchError(ChatStart activity, int index, LoadingDialog loadingDialog) {
        this.chatActivity = activity;
        this.index = index;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        loadingDialog.hideDialog();
        chatActivity.searchProgress.setVisibility(View.GONE);
        Toast.makeText(chatActivity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
