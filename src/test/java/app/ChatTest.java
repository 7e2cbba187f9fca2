/*
 * Robolectric tests of the chat search screen ChatStart and the conversation screen ChatScreen,
 * run against the StandInServer chats. search builds a ChatStart, types the query and sends a full
 * Enter press; tests then await the list rows. Other tests open a conversation from a row and make
 * requests fail through AppConfig.apiUrl. One drives a file attachment from the picker result
 * through the upload to the sent message, checking the chat and file the server stores.
 */
package app;

import static app.TestSupport.await;
import static app.TestSupport.awaitToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.listeners.ChatFileResponseListener;
import app.listeners.ChatSearchKeyListener;

import com.evveza.androidmatkaa.ChatScreen;
import com.evveza.androidmatkaa.ChatStart;

import common.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    StandInServer server;

    @Before
    public void setUp() {
        TestSupport.signIn();
        server = TestSupport.server();
    }

    static ChatStart search(String text) {
        ChatStart screen = Robolectric.buildActivity(ChatStart.class).setup().get();
        screen.searchInput.setText(text);
        // Both key down and key up must be consumed; true from dispatchKeyEvent shows the field's
        // key listener handled Enter.
        assertTrue(screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertTrue(screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        return screen;
    }

    @Test
    public void searchListsMatchingConversations() {
        // Query s yields three rows. The first joins a name and number in its text, and its
        // background color differs from the plain white of the second row.
        ChatStart screen = search("s");
        await(() -> screen.list.getChildCount() == 3);
        assertEquals(List.of("Support ( 101 )", "How can we help?"), TestSupport.texts(screen.list.getChildAt(0)));
        assertEquals(0xffffecec, ((ColorDrawable) screen.list.getChildAt(0).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) screen.list.getChildAt(1).getBackground()).getColor());
        assertEquals(View.GONE, screen.searchProgress.getVisibility());
        // A key other than Enter is not consumed, and a null event causes no failure, so the
        // listener decides on keyCode alone for this key.
        assertTrue(!new ChatSearchKeyListener(screen).onKey(screen.searchInput, KeyEvent.KEYCODE_A, null));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Adding a second word, s desk, narrows the result to two rows.
        ChatStart spaced = search("s desk");
        await(() -> spaced.list.getChildCount() == 2);
    }

    @Test
    public void tappingARowOpensItsChat() {
        ChatStart screen = search("pay");
        await(() -> screen.list.getChildCount() == 1);
        // The row click requests the conversation before ChatScreen starts, so the start is
        // awaited; the pay row's conversation id is 2.
        screen.list.getChildAt(0).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("conversation_id"));
    }

    @Test
    public void searchAndFindFailuresToast() {
        ChatStart screen = search("pay");
        await(() -> screen.list.getChildCount() == 1);
        // After the URL change, a row click ends in the connection toast. A fresh search shows its
        // progress at once, then hides it and leaves the list empty when the request fails.
        AppConfig.apiUrl = "https://127.0.0.1:1/api2";
        screen.list.getChildAt(0).performClick();
        awaitToast("Check your internet connection");
        ChatStart offline = search("pay");
        assertEquals(View.VISIBLE, offline.searchProgress.getVisibility());
        await(() -> offline.searchProgress.getVisibility() == View.GONE);
        assertEquals(0, offline.list.getChildCount());
    }

    @Test
    public void attachedFileIsUploadedAndSent() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatScreen.class).putExtra("conversation_id", "3").putExtra("name", "Results desk");
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class, open).setup().get();
        // Attach starts a GET_CONTENT picker for a result, which is answered with the Uri of a
        // four-byte temporary file.
        screen.findViewById(in.mira999.app.R.id.attach).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = File.createTempFile("photo", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StandInServer.Chat chat = server.chats.get("3");
        await(() -> !chat.messages.isEmpty());
        // The newest message in conversation 3 must be a file message with file_type application.
        // Its text ends in the uploaded file's id, under which the server holds four bytes.
        JSONObject message = chat.messages.get(chat.messages.size() - 1);
        assertEquals("file", message.getString("type"));
        assertEquals("application", message.getString("file_type"));
        String id = message.getString("message").substring(message.getString("message").lastIndexOf('/') + 1);
        assertEquals(4, server.files.get(id).length);
        awaitToast("Sent");
    }

    @Test
    public void uploadReplyWithoutUrlSendsNothing() {
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class, new Intent().putExtra("conversation_id", "1")).setup().get();
        int before = server.chats.get("1").messages.size();
        // A reply with only file_type and no URL must send nothing: the message count stays the
        // same and the connection toast appears.
        new ChatFileResponseListener(screen).onUploaded("{\"file_type\":\"image\"}", new HashMap());
        awaitToast("Check your internet connection");
        assertEquals(before, server.chats.get("1").messages.size());
    }
}
