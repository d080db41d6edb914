/*
 * Stand-in for the Facebook SDK's GraphUser: the profile of the stand-in account.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return (String) getProperty("id");
	}

	public String getName() {
		return (String) getProperty("name");
	}
}
