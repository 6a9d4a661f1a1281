/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a scroll detector that measures
 * on the render surface, so that moving the camera does not feed back into the drag.
 */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener listener) {
		super(listener);
	}

	@Override
	protected float getX(final TouchEvent event) {
		return pointerX(event.getMotionEvent(), event.getPointerID());
	}

	@Override
	protected float getY(final TouchEvent event) {
		return pointerY(event.getMotionEvent(), event.getPointerID());
	}
}
