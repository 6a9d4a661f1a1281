/*
 * Stand-in for the ad SDK's com.tencent.mobwin.core.g (not served): the SDK's version.
 */
package com.tencent.mobwin.core;

public final class g {
	public static String f() {
		return "1.0";
	}
}
