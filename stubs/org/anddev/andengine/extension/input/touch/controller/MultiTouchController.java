/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): set on the engine, it lets every
 * finger's touches through instead of the first finger's alone.
 */
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

public class MultiTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
	}
}
