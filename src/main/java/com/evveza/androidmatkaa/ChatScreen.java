/*
 * Screen for one conversation, whose id and title come from the starting intent. The attach button
 * opens a picker for any file; the chosen file is read whole into memory, POSTed raw to the upload
 * endpoint, and the server's reply is passed on through the UploadCallback interface. sendMessage
 * posts one message as form fields, together with the stored session and this conversation's id.
 */
package com.evveza.androidmatkaa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.listeners.BaseActivity;
import app.listeners.ChatFileResponseListener;
import app.listeners.UploadCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.AppConfig;
import contracts.ResultContract;

import in.mira999.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import result.ResultLauncher;

/**
 * One conversation: an attached file is uploaded and sent as a message.
 */
public class ChatScreen extends BaseActivity {
    public String conversationId;
    public ResultLauncher filePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        conversationId = getIntent().getStringExtra("conversation_id");
        setTitle(getIntent().getStringExtra("name"));
        // Registered here, before the attach button's listener is set, so a tap always finds a
        // launcher.
        filePicker = registerForResult(result -> upload((ActivityResult) result), new ResultContract());
        findViewById(R.id.attach).setOnClickListener(v -> filePicker.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")));
    }

    /** Uploads the picked file; the reply goes to ChatFileResponseListener. */
    public void upload(ActivityResult result) {
        // A cancelled pick, or a result without data, ends quietly.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        byte[] bytes;
        // try-with-resources closes the stream; readAllBytes holds the whole file in memory at
        // once.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            Toast.makeText(this, "Could not read the file", Toast.LENGTH_SHORT).show();
            // Returning here means bytes is assigned exactly once, so it is effectively final and
            // getBody can capture it.
            return;
        }
        String type = getContentResolver().getType(uri);
        UploadCallback callback = new ChatFileResponseListener(this);
        // The details map passed on is empty; a failed upload only shows a toast.
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, AppConfig.apiUrl + "/upload",
                response -> callback.onUploaded(response, new HashMap()),
                error -> Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()) {
            @Override
            public byte[] getBody() {
                // Overriding getBody sends the raw file bytes instead of form-encoded params.
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                // getType can be null for an unknown type, hence the generic fallback.
                return type == null ? "application/octet-stream" : type;
            }
        });
    }

    public void sendMessage(String type, String url, String fileType, String thumbnail, String duration) {
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, AppConfig.apiUrl + "/conversations/send",
                response -> Toast.makeText(this, "Sent", Toast.LENGTH_SHORT).show(),
                error -> Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // An empty string goes up when no session is stored.
                params.put("session", getSharedPreferences(AppConfig.appName, MODE_PRIVATE).getString("session", ""));
                params.put("conversation_id", conversationId);
                params.put("type", type);
                params.put("message", url);
                params.put("file_type", fileType);
                params.put("thumbnail", thumbnail);
                params.put("duration", duration);
                return params;
            }
        });
    }
}
