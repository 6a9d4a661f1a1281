/*
 * A button sprite at fixed x 370. A press hides the game scene's skip confirmation and then ends
 * the current turn.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 终止落棋按钮
 *
 */
final class EndTurnButton extends Sprite {

    private GameScene scene;

    EndTurnButton(GameScene game, float y, TextureRegion textureRegion) {
        super(370, y, textureRegion);
        scene = game;
    }

    @Override
    public final boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent event, float touchX, float touchY) {
        if (event.getAction() == TouchEvent.ACTION_DOWN) {
        	// The skip dialog is hidden before the turn passes.
        	scene.hideConfirmSkip();
        	this.scene.endTurn();

            return true;
        }
        // Other touch actions are reported as handled too.
        return true;
    }
}
