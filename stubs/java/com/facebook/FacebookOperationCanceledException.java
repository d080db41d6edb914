/*
 * Stand-in for the Facebook SDK's FacebookOperationCanceledException: what a cancelled dialog
 * completes with.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException() {
		super("cancelado");
	}
}
