/*
 * Shows a web page in a WebView, taking the URL from the intent extra greh_url, and detaches the
 * window's views before finishing.
 */
package org.belvavan.activities;

import app.log.Log;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.belvavan.imagesizereducer.R;

public class WebviewActivity extends Activity {

    WebView webView;

    @Override
    public final void finish() {
        // Removing every view from the decor view detaches the WebView first; any exception is
        // logged so that finish still runs.
        try {
            ((ViewGroup)this.getWindow().getDecorView()).removeAllViews();
        }catch (Exception e){ Log.logException(e); }
        super.finish();
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        String url = (String) this.getIntent().getExtras().get("greh_url");

        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }


}
