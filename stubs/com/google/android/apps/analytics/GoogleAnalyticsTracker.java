/*
 * Stand-in for the Google Analytics tracker for Android, which no registry serves: it writes
 * each page view to the log instead of sending it.
 */
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {

	public void trackPageView(String page) {
		Log.i("GoogleAnalyticsTracker", "page view " + page);
	}
}
