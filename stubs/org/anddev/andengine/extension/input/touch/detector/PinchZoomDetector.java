/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): detects a two-finger pinch on
 * the render surface and reports the spread of the fingers against their spread at the start.
 */
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {
	private final IPinchZoomDetectorListener listener;
	private boolean zooming;
	private float startSpread;
	private float zoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener listener) throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
		this.listener = listener;
	}

	public boolean isZooming() {
		return zooming;
	}

	public boolean onTouchEvent(final TouchEvent event) {
		final MotionEvent motionEvent = event.getMotionEvent();
		final int action = motionEvent.getActionMasked();
		// No least starting spread is checked here, while AndEngine starts a pinch only when the
		// two fingers are more than a small distance apart.
		if (!zooming && action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() == 2) {
			startSpread = spread(motionEvent);
			zoomFactor = 1;
			zooming = true;
			listener.onPinchZoomStarted(this, event);
		} else if (zooming && action == MotionEvent.ACTION_MOVE) {
			zoomFactor = spread(motionEvent) / startSpread;
			listener.onPinchZoom(this, event, zoomFactor);
		} else if (zooming && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL)) {
			zooming = false;
			listener.onPinchZoomFinished(this, event, zoomFactor);
		}
		return true;
	}

	private static float spread(final MotionEvent motionEvent) {
		final float dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float dy = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector detector, TouchEvent event);

		void onPinchZoom(PinchZoomDetector detector, TouchEvent event, float zoomFactor);

		void onPinchZoomFinished(PinchZoomDetector detector, TouchEvent event, float zoomFactor);
	}
}
