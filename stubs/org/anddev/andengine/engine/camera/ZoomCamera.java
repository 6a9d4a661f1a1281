/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a camera whose visible box
 * follows its centre and zoom factor, with a HUD over it.
 */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class ZoomCamera {
	private final float width;
	private final float height;
	private float centerX;
	private float centerY;
	private float zoomFactor = 1;
	private HUD hud;

	public ZoomCamera(final float x, final float y, final float width, final float height) {
		this.width = width;
		this.height = height;
		this.centerX = x + width / 2;
		this.centerY = y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenter(final float x, final float y) {
		centerX = x;
		centerY = y;
	}

	public void offsetCenter(final float dx, final float dy) {
		setCenter(centerX + dx, centerY + dy);
	}

	public float getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(final float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public float getMinX() {
		return centerX - width / zoomFactor / 2;
	}

	public float getMaxX() {
		return centerX + width / zoomFactor / 2;
	}

	public float getMinY() {
		return centerY - height / zoomFactor / 2;
	}

	public float getMaxY() {
		return centerY + height / zoomFactor / 2;
	}

	public void setHUD(final HUD hud) {
		this.hud = hud;
	}

	public HUD getHUD() {
		return hud;
	}
}
