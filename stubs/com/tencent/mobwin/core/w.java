/*
 * Stand-in for the ad SDK's com.tencent.mobwin.core.w (not served): its log.
 */
package com.tencent.mobwin.core;

import android.util.Log;

public final class w {
	public static void a(final String tag, final String message) {
		Log.d(tag, message);
	}
}
