/*
 * Helpers shared by the app tests. server() starts the one in-process HTTPS server, or returns the
 * existing one, and points AppConfig at it. signIn() creates an account on it and stores the
 * session and mobile in the app's preferences. await() runs the main looper until a condition
 * holds or 15 seconds pass.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Runs the main looper until an answer from the stand-in has been handled. */
public final class TestSupport {
    public static StandInServer server() {
        try {
            return StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account of the stand-in whose session and mobile the app has stored. */
    public static StandInServer.Account signIn() {
        // The nanoTime suffixes keep each test's session distinct in the server's account map,
        // which is keyed by session and shared across tests.
        StandInServer.Account account = server().account("session-" + System.nanoTime(), "mobile-" + System.nanoTime());
        // commit() writes synchronously, so the values are stored before the test builds an
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", 0).edit()
                .putString("session", account.session).putString("mobile", account.mobile).commit();
        return account;
    }

    public static void await(BooleanSupplier done) {
        long end = System.nanoTime() + 15_000_000_000L;
        // Idling before the first check lets work that is already queued satisfy the condition
        // with no sleep, which is why await(() -> true) just drains the queue once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
