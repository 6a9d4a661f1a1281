/*
 * Stand-in for the Flurry analytics SDK (not served): a session is opened and closed with the
 * screen; nothing is sent anywhere, the open sessions are counted.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static int openSessions;

	public static void onStartSession(final Context context, final String apiKey) {
		openSessions++;
		Log.d("FlurryAgent", "session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(final Context context) {
		openSessions--;
		Log.d("FlurryAgent", "session ended for " + context.getClass().getSimpleName());
	}

	public static int getOpenSessions() {
		return openSessions;
	}
}
