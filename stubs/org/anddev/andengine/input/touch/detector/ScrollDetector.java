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

	/** The point that distances are measured in; the scene's own by default. */
	protected float getX(final TouchEvent event) {
		return event.getX();
	}

	protected float getY(final TouchEvent event) {
		return event.getY();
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

	protected static float pointerX(final MotionEvent motionEvent, final int pointerId) {
		return motionEvent.getX(motionEvent.findPointerIndex(pointerId));
	}

	protected static float pointerY(final MotionEvent motionEvent, final int pointerId) {
		return motionEvent.getY(motionEvent.findPointerIndex(pointerId));
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector detector, TouchEvent event, float distanceX, float distanceY);
	}
}
