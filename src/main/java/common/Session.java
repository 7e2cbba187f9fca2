package common;

import android.os.SystemClock;

/**
 * Marks the session expired when the app comes back after more than 5 minutes in the background.
 */
public final class Session {
    public static boolean expired = false;
    public static long pausedAt = 0;

    public static void pause() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    public static void resume() {
        if (pausedAt != 0 && SystemClock.elapsedRealtime() - pausedAt > 5 * 60 * 1000) {
            expired = true;
        }
        pausedAt = 0;
    }
}
