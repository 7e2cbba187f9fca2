/*
 * Runs as a single Robolectric test that builds one activity from an intent assembled from system
 * properties. It lets the activity run for three seconds, then prints its title, the texts
 * TestSupport.texts collects from its window, and the same for a dialog still showing.
 */
package app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the activity named by -Dstart.activity (the launcher when empty) with the
 * extras of -Dstart.extras ("key=value;key=a,b" where a value with commas is a list) against the
 * stand-in server, and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // TestSupport.server() is called only for its effect, before the activity is built; its
        // result is not needed.
        TestSupport.server();
        String name = System.getProperty("start.activity", "");
        // Names resolve in the app package, so an empty property loads MainActivity; a class that
        // is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName("com.evveza.androidmatkaa." + (name.isEmpty() ? "MainActivity" : name)).asSubclass(Activity.class);
        Intent intent = new Intent();
        // Each entry splits on its first =, so id=3 becomes a string extra and games=a,b a string
        // list [a, b]. Entries without =, including the lone empty string from an unset property,
        // are skipped.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            String[] kv = extra.split("=", 2);
            if (kv.length == 2 && kv[1].contains(",")) {
                intent.putStringArrayListExtra(kv[0], new ArrayList<>(Arrays.asList(kv[1].split(","))));
            } else if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // For three seconds, each pass calls await with an already true condition and sleeps 100
        // ms, giving the activity time to settle before anything is printed.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            TestSupport.await(() -> true);
            Thread.sleep(100);
        }
        System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle());
        TestSupport.texts(activity.getWindow().getDecorView()).forEach(text -> System.out.println(text));
        // getLatestDialog is null when no dialog was ever shown, hence the check before isShowing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog");
            TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).forEach(text -> System.out.println(text));
        }
    }
}
