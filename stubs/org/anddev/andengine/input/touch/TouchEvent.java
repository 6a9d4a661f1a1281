/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): one pointer's touch, in the
 * coordinates of the scene or HUD it is handed to, with the surface's MotionEvent behind it.
 */
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int action;
	private final float x;
	private final float y;
	private final int pointerId;
	private final MotionEvent motionEvent;

	/**
	 * In this stub TouchEvent has a public constructor, while AndEngine hands them out through
	 * TouchEvent.obtain from a pool and takes them back with recycle.
	 */
	public TouchEvent(final int action, final float x, final float y, final int pointerId,
			final MotionEvent motionEvent) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.pointerId = pointerId;
		this.motionEvent = motionEvent;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getPointerID() {
		return pointerId;
	}

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}
}
