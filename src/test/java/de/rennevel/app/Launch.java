/*
 * Drives MainActivity under Robolectric: start opens each space-separated link from the "links"
 * system property as a VIEW intent and prints the page the WebView last loaded, or it starts from
 * the launcher intent when the property is empty. open keeps one ActivityController across calls,
 * so the first intent builds and sets up the activity and later intents reach that same instance
 * through newIntent. MainActivityTest reuses open, launcherIntent, view and loadedUrl.
 */
package de.rennevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The start, which its name keeps out of `mvn test`.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private ActivityController<MainActivity> running;

    @Test
    public void start() {
        String links = System.getProperty("links", "").trim();
        if (links.isEmpty()) System.out.println("started " + open(launcherIntent()));
        else for (String link : links.split(" +")) {
            MainActivity activity = open(view(link));
            System.out.println(link + " -> " + (activity == null ? "no activity takes it" : loadedUrl(activity)));
        }
    }

    // The first intent starts MainActivity, later ones reach it (singleTask).
    MainActivity open(Intent intent) {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) return null;
        if (running == null) running = Robolectric.buildActivity(MainActivity.class, intent).setup();
        else running.newIntent(intent);
        // View.post runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Because the looper was idled, work the activity posted has run by the time the caller
        // reads the WebView.
        return running.get();
    }

    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("de.rennevel.app");
    }

    static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    static String loadedUrl(MainActivity activity) {
        // This is null while the WebView has loaded nothing, which the tests use to check that an
        // intent was ignored.
        return shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl();
    }
}
