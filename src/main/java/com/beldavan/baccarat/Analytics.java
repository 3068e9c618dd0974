/*
 * Wraps a GoogleAnalyticsTracker: the constructor starts it with the fixed ID and context, and
 * each page-view or event call records the hit and then calls dispatch right away, so every
 * tracked hit is followed by its own dispatch.
 */
package com.beldavan.baccarat;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	// Define analytics property ID as string const
	public static final String ID		= "UA-XXXXXXXX-X";

    //	Google   Analytics
    private GoogleAnalyticsTracker tracker;

    /**
     * 
     * @param tracker GoogleAnalyticsTracker instance
     * @param context Context instance
     */
    public Analytics(GoogleAnalyticsTracker tracker,
            final Context context) {
        this.tracker = tracker;
        // start runs in the constructor, so every trackPageView or trackEvent call on this object
        // comes after the tracker is bound to ID.
        this.tracker.start(ID, context);
    }

    public void trackPageView(final String pageUri) {
        this.tracker.trackPageView(pageUri);
        this.tracker.dispatch();
    }

    public void trackEvent(final String category, final String action,
            final String label, final int value) {
        this.tracker.trackEvent(category, action, label, value);
        this.tracker.dispatch();
    }
}
