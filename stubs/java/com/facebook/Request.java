/*
 * Stand-in for the Facebook SDK's Graph Request (the Facebook sign-in service is not rebuilt
 * here): "me" and "me/picture" answer from the session's account while the session is open, and
 * with an AUTHENTICATION_REOPEN_SESSION error when it is not.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				GraphObject profile = response.getGraphObject();
				callback.onCompleted(profile == null ? null : new GraphUser(profile.getInnerJSONObject()), response);
			}
		});
	}

	// The answer arrives on the main thread, as the SDK's does.
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(answer());
			}
		});
	}

	private Response answer() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION));
		}
		if (!graphPath.equals("me/picture")) {
			return new Response(new GraphObject(session.account), null);
		}
		try {
			JSONObject picture = new JSONObject().put("url", session.account.getString("picture"));
			return new Response(new GraphObject(new JSONObject().put("data", picture)), null);
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}
}
