/*
 * Stand-in for the Facebook SDK's FacebookRequestError: the error of a Graph request made
 * without an open session.
 */
package com.facebook;

public class FacebookRequestError {

	public enum Category {
		AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION
	}

	private final Category category;

	FacebookRequestError(Category category) {
		this.category = category;
	}

	public Category getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return "FacebookRequestError " + category;
	}
}
