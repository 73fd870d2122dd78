/*
 * Stand-in for the Facebook SDK sample's SessionStore: keeps the session in the app's shared
 * preferences.
 */
package com.facebook.android;

import android.content.Context;

public class SessionStore {

	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
				.putString("access_token", session.getAccessToken()).commit();
	}
}
