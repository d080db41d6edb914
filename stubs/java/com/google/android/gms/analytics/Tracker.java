/*
 * Stand-in for Google Analytics' Tracker: it records and prints each screen view instead of
 * sending it to the analytics service.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<String> screenViews = new ArrayList<String>();
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		screenViews.add(screenName);
		System.out.println("Analytics " + hit.get("&t") + ": " + screenName);
	}
}
