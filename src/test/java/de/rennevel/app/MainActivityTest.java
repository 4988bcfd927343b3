package de.rennevel.app;

import static de.rennevel.app.Launch.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with no running
     * activity.
     */
    private final Launch launch = new Launch();

    @Test
    public void launchHidesScrollbars() {
        var webView = launch.open(launcherIntent()).getBridge().getWebView();
        assertFalse(webView.isVerticalScrollBarEnabled() || webView.isHorizontalScrollBarEnabled());
        assertEquals(View.SCROLLBARS_INSIDE_OVERLAY, webView.getScrollBarStyle());
        assertEquals(View.OVER_SCROLL_NEVER, webView.getOverScrollMode());
    }

    @Test
    public void linkAtLaunchLoadsItsPage() {
        assertEquals("https://brewlog.example/brews/42", loadedUrl(launch.open(view("rennevel://brews/42"))));
    }

    @Test
    public void linkWhileRunningBecomesTheIntentAndLoads() {
        launch.open(launcherIntent());
        var link = view("https://brewlog.example/logs?day=3");
        var activity = launch.open(link);
        assertSame(link, activity.getIntent());
        assertEquals(link.getDataString(), loadedUrl(activity));
    }

    @Test
    public void otherHostOrActionIgnoredAndRennevelHostKept() {
        var other = view("https://other.example/x");
        assertNull(launch.open(other));
        // Setting the component makes the intent explicit, so it resolves and starts the activity
        // despite its host.
        var activity = launch.open(other.setComponent(launcherIntent().getComponent()));
        // This carries a rennevel link on the launcher's action rather than VIEW, and the next
        // line expects neither intent to have loaded a page.
        launch.open(launcherIntent().setData(view("rennevel://brews/1").getData()));
        assertNull(loadedUrl(activity));
        // The expected URLs show that a path already starting with /brews is not prefixed again,
        // and an empty host keeps the path, query and fragment.
        assertEquals("https://brewlog.example/brews/7", loadedUrl(launch.open(view("rennevel://brews/brews/7"))));
        assertEquals("https://brewlog.example/logs?day=3#top", loadedUrl(launch.open(view("rennevel:///logs?day=3#top"))));
    }
}
