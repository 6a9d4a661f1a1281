/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a scene fixed to the screen,
 * over the camera's scene, that gets touches first in screen coordinates.
 */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD(final int layerCount) {
		super(layerCount);
	}
}
