/*
 * Sprite at x 270, with y chosen by the caller, that calls cancelMoves on its GameScene when
 * pressed; FlippedCrossButton does the same from the top row.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The bottom cross button. buildScene() may move it for size class 0.
 */
final class CrossButton extends Sprite {
	private GameScene scene;
	
	CrossButton(GameScene scene, float yPos, TextureRegion region) {
		super(270, yPos, region);
		this.scene = scene;
	}
	
	/**
	 * Calls cancelMoves() on ACTION_DOWN only, but every touch event is consumed.
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent te, float tX, float tY) {
		switch (te.getAction()) {
		case TouchEvent.ACTION_DOWN:
			scene.cancelMoves();
			break;
		}
		return true;
	}
}
