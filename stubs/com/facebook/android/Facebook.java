/*
 * Stand-in for the old Facebook sign-in and posting SDK, which is not rebuilt: sign-in succeeds at
 * once and a request reaches no server, it only logs what would be posted. As the real request goes
 * over the network, it is refused on the main thread, as Android refuses network calls there.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

public class Facebook {

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "local-" + appId;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new NetworkOnMainThreadException();
		}
		StringBuilder posted = new StringBuilder(httpMethod + " " + graphPath);
		for (String key : parameters.keySet()) {
			posted.append(" ").append(key).append("=").append(parameters.get(key));
		}
		Log.i("Facebook", posted.toString());
		return "";
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
