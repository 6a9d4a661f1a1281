/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): reports a drag of the first
 * pointer, once it has moved past a small distance, step by step to its listener.
 */
package org.anddev.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	private static final float TRIGGER_DISTANCE = 10;

	private final IScrollDetectorListener listener;
	private boolean enabled = true;
	private boolean triggered;
	private int pointerId = -1;
	private float lastX;
	private float lastY;

	public ScrollDetector(final IScrollDetectorListener listener) {
		this.listener = listener;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean onTouchEvent(final TouchEvent event) {
		if (!enabled) {
			return false;
		}
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			pointerId = event.getPointerID();
			triggered = false;
			lastX = getX(event);
			lastY = getY(event);
			return true;
		case TouchEvent.ACTION_MOVE:
			if (event.getPointerID() != pointerId) {
				return false;
			}
			final float dx = getX(event) - lastX;
			final float dy = getY(event) - lastY;
			if (triggered || Math.abs(dx) > TRIGGER_DISTANCE || Math.abs(dy) > TRIGGER_DISTANCE) {
				triggered = true;
				lastX += dx;
				lastY += dy;
				listener.onScroll(this, event, dx, dy);
			}
			return true;
		default:
			pointerId = -1;
			return true;
		}
	}

	/** Distances are measured on the render surface, so moving the camera does not feed back. */
	private static float getX(final TouchEvent event) {
		// In this stub the base class itself reads the surface's MotionEvent, while AndEngine's
		// ScrollDetector measures in the coordinates of the TouchEvent and leaves surface
		// measuring to SurfaceScrollDetector.
		final MotionEvent motionEvent = event.getMotionEvent();
		return motionEvent.getX(motionEvent.findPointerIndex(event.getPointerID()));
	}

	private static float getY(final TouchEvent event) {
		final MotionEvent motionEvent = event.getMotionEvent();
		return motionEvent.getY(motionEvent.findPointerIndex(event.getPointerID()));
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector detector, TouchEvent event, float distanceX, float distanceY);
	}
}
