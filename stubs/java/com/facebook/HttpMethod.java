/*
 * Stand-in for the Facebook SDK's HttpMethod (the Facebook sign-in service is not rebuilt here).
 */
package com.facebook;

public enum HttpMethod {
	GET
}
