/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): the aspect ratio the surface
 * keeps. Nothing is drawn, so it only records it.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public final float ratio;

	public RatioResolutionPolicy(final float width, final float height) {
		ratio = width / height;
	}
}
