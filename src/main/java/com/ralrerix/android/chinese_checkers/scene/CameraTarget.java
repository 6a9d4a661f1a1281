/*
 * Plain holder with public, non-final fields, so one instance can be changed in place.
 */
package com.ralrerix.android.chinese_checkers.scene;

/**
 * Where the camera goes: a centre and a zoom.
 */
public final class CameraTarget {
	public float x;
	public float y;
	public float zoom;

	public CameraTarget(float x, float y, float zoom) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}
}
