/*
 * Places a rotate-anticlockwise control at x 90 on a row chosen by GameScene and, on each
 * touch-down, asks that scene to turn the board anticlockwise.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class AnticlockwiseButton extends Sprite {
	private GameScene scene;

	AnticlockwiseButton(GameScene scene, float yPos, TextureRegion region) {
		super(90, yPos, region);
		this.scene = scene;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent te, float tX, float tY) {
		switch (te.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Rotate anticlockwise
			scene.rotateBoard(false);
		}
		// Returns true for every action, so every touch on it counts as handled.
		return true;
	}
}
