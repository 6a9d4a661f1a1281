/*
 * Forwards a press on the bottom tick to the scene's turn confirmation. With a move made, this
 * passes the turn; with no move, it opens the skip question.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The bottom tick button. It reports presses as coming from the bottom side.
 */
final class TickButton extends Sprite {

	private GameScene scene;

	TickButton(GameScene scene, float yPos, TextureRegion region) {
		// x is fixed at 370; only y comes from the caller.
		super(370, yPos, region);
		this.scene = scene;
	}

	/**
	 * Calls confirmTurn(true) on ACTION_DOWN only, but every touch event is consumed.
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent te, float tX, float tY) {
		switch (te.getAction()) {
		case TouchEvent.ACTION_DOWN:
			scene.confirmTurn(true);
			break;
		}
		return true;
	}
}
