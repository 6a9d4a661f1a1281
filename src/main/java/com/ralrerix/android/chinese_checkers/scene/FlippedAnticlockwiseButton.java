/*
 * Top-edge copy of the anticlockwise rotate control, fixed at (326, 9), which GameScene turns 180
 * degrees and keeps hidden until showFlippedControls.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FlippedAnticlockwiseButton extends Sprite {

	private GameScene scene;
	
	FlippedAnticlockwiseButton(GameScene scene, TextureRegion region) {
		super(326, 9, region);
		this.scene = scene;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent te, float tX, float tY) {
		switch (te.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Rotate anticlockwise
			scene.rotateBoard(false);
		}
		// Returns true for any action, but only touch-down rotates the board.
		return true;
	}
}
