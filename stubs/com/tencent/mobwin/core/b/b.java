/*
 * Stand-in for the ad SDK's com.tencent.mobwin.core.b.b (not served): the banner's default
 * colours and opacity.
 */
package com.tencent.mobwin.core.b;

public final class b {
	/** Banner background: dark blue. */
	public static final int b = 0xFF1A237E;
	/** Title: white. */
	public static final int d = 0xFFFFFFFF;
	/** Words: light grey. */
	public static final int f = 0xFFDDDDDD;
	/** Banner opacity, 0-255. */
	public static final int h = 204;
}
