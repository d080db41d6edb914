/*
 * Stand-in for Parse's Facebook utilities (the Facebook sign-in service is not rebuilt here).
 * logIn opens a session for the one account in stubs/facebook-account.json and makes a user,
 * made locally by the real Parse SDK, the current user until ParseUser.logOut.
 */
package com.parse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;

public final class ParseFacebookUtils {

	public static void initialize(String appId) {
		System.out.println("ParseFacebookUtils stand-in, app " + appId);
	}

	public static Session getSession() {
		return Session.getActiveSession();
	}

	public static void logIn(Collection<String> permissions, Activity activity, final LogInCallback callback) {
		try {
			Session.setActiveSession(new Session(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/facebook-account.json")), "UTF-8"))));
		} catch (Exception e) {
			callback.done(null, new ParseException(e));
			return;
		}
		final ParseUser user = new ParseUser();
		ParseUser.getCurrentUserController().setAsync(user).continueWith(new Continuation<Void, Void>() {
			public Void then(Task<Void> task) {
				callback.done(user, null);
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
	}
}
