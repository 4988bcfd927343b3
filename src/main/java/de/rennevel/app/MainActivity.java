/*
 * Hosts the Capacitor bridge and turns incoming VIEW intents into page loads in its WebView, both
 * at creation and when the running activity gets a new intent. https links on HOST load unchanged,
 * rennevel-scheme links are rewritten onto HOST, and any other link is ignored. Scrollbars and
 * overscroll are turned off once the bridge exists.
 */
package de.rennevel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    private static final String HOST = "brewlog.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideScrollbars();
        openDeepLink(getIntent());
    }

    private void hideScrollbars() {
        if (getBridge() == null) return;
        WebView webView = getBridge().getWebView();
        if (webView == null) return;

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        openDeepLink(intent);
    }

    private void openDeepLink(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) return;

        Uri uri = intent.getData();
        if (uri == null) return;

        String targetUrl = null;
        if ("https".equals(uri.getScheme()) && HOST.equals(uri.getHost())) {
            targetUrl = uri.toString();
        } else if ("rennevel".equals(uri.getScheme())) {
            // Custom scheme: the URI host becomes the first path segment unless the path already starts with it
            String host = uri.getHost() != null ? uri.getHost() : "";
            String path = uri.getPath() != null ? uri.getPath() : "";
            if (!host.isEmpty() && !(path + "/").startsWith("/" + host + "/")) {
                targetUrl = "https://" + HOST + "/" + host + path;
            } else {
                targetUrl = "https://" + HOST + path;
            }
            // Keep the query and fragment.
            targetUrl += uri.buildUpon().scheme(null).authority(null).path(null).build();
        }

        if (targetUrl == null) return;

        if (getBridge() == null || getBridge().getWebView() == null) return;

        final String finalUrl = targetUrl;
        // Posting queues the load on the WebView's own thread behind any pending work.
        getBridge().getWebView().post(() -> getBridge().getWebView().loadUrl(finalUrl));
    }
}
