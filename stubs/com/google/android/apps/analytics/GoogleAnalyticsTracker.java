package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics' GoogleAnalyticsTracker (no analytics service here): it holds each
 * hit until dispatch, then writes the held hits to the log.
 */
public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String pageUri) {
		hits.add("page " + pageUri);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hits.add("event " + category + "/" + action + "/" + label + "=" + value);
	}

	public synchronized boolean dispatch() {
		for (String hit : hits) {
			Log.i("GoogleAnalyticsTracker", accountId + " " + hit);
		}
		hits.clear();
		return true;
	}
}
