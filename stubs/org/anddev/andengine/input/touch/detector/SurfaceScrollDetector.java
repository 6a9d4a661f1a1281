/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): the scroll detector that the
 * game uses; like its base, it measures drags on the render surface.
 */
package org.anddev.andengine.input.touch.detector;

/**
 * In this stub it adds nothing to its base, while in AndEngine this subclass alone switches
 * measuring to the render surface.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener listener) {
		super(listener);
	}
}
