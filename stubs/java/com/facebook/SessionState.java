/*
 * Stand-in for the Facebook SDK's SessionState (the Facebook sign-in service is not rebuilt here).
 */
package com.facebook;

public enum SessionState {
	OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
