/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): error logging.
 */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(final String message, final Throwable throwable) {
		Log.e("AndEngine", message, throwable);
	}
}
