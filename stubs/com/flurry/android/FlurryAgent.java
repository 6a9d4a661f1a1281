/*
 * Stand-in for the Flurry analytics SDK (not served): a session is opened and closed with the
 * screen; nothing is sent anywhere, the sessions are only logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	public static void onStartSession(final Context context, final String apiKey) {
		Log.d("FlurryAgent", "session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(final Context context) {
		Log.d("FlurryAgent", "session ended for " + context.getClass().getSimpleName());
	}
}
