/*
 * A HUD sprite that answers the skip-turn question by keeping the turn. On a press it asks the
 * game scene to hide the skip prompt, then clears the current human player's moved flag. The tests
 * show that after this, play stays with the same player.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 落棋按钮
 *
 */
final class KeepTurnButton extends Sprite
{
    private GameScene scene;

    KeepTurnButton(GameScene game, float y, TextureRegion textureRegion)
    {
        // The x position is fixed at 285; the caller supplies y.
        super(285, y, textureRegion);
        scene = game;
    }

    @Override
    public final boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent event, float touchX, float touchY) 
    {
        if (event.getAction() == TouchEvent.ACTION_DOWN)
        {
        	// In GamePlayTest this closes the question: menuOpen drops, and this button leaves the
        	// HUD touch areas.
        	scene.hideConfirmSkip();
            HumanPlayer player = (HumanPlayer) this.scene.controller
                    .getCurrentPlayer();
            // This only works while a human holds the turn; the cast fails for any other player.
            player.moved = false;// 停止行走

            return true;
        }
        // Every other touch action is also consumed, so it never reaches sprites underneath.
        return true;
    }
}
