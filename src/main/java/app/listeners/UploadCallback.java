package app.listeners;

import java.util.HashMap;

/**
 * Receives the server's reply to a file upload and the file's details (thumbnail, duration).
 */
public interface UploadCallback {
    void onUploaded(String response, HashMap details);
}
