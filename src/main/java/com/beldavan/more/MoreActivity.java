/*
 * Shows a full-screen page in a WebView, with JavaScript enabled, loaded from a remote address,
 * and records a "More" page view through Analytics.
 */
package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldavan.baccarat.Analytics;
import com.beldavan.baccarat.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MoreActivity extends Activity {

	Analytics tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.more);

        WebView webView = (WebView) findViewById(R.id.webView_more);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://apps.example/index3.php");

		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
		tracker.trackPageView("More");
	}

	/**
	 * Android calls onResume right after onCreate, so opening this screen logs two "More" page
	 * views; each later return to it logs one more.
	 */
	@Override
	public void onResume() {
	  super.onResume();
		tracker.trackPageView("More");
	}
}
