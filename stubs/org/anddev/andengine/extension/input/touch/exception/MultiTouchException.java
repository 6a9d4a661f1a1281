/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): multi-touch is not available.
 */
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
