/*
 * Stand-in for the Facebook SDK's Session (the Facebook sign-in service is not rebuilt here): the
 * session of the one stand-in account that ParseFacebookUtils.logIn opens.
 */
package com.facebook;

import org.json.JSONObject;

public class Session {
	private static Session activeSession;
	final JSONObject account;
	private boolean opened = true;

	public Session(JSONObject account) {
		this.account = account;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return opened;
	}

	public void closeAndClearTokenInformation() {
		opened = false;
	}
}
