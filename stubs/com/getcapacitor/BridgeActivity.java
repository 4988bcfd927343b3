// Stand-in for Capacitor's BridgeActivity: a bare WebView.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Capacitor's BridgeActivity, no web assets or plugins load here.
        bridge = new Bridge(new WebView(this));
        setContentView(bridge.getWebView());
    }

    public Bridge getBridge() {
        return bridge;
    }
}
