/*
 * Sprite fixed at (140, 7) that calls cancelMoves on its GameScene when pressed, as CrossButton
 * does for the bottom.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The upside-down cross of the top side
 *
 */
final class FlippedCrossButton extends Sprite
{
    private GameScene scene;

    FlippedCrossButton(GameScene game, TextureRegion textureRegion)
    {
        // Fixed top-row position, to the right of the undo button at x 40.
        super(140, 7, textureRegion);
        scene = game;
    }

    @Override
    public final boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent event, float touchX, float touchY)
    {
        if (event.getAction() == TouchEvent.ACTION_DOWN) 
        {
        	scene.cancelMoves();

            // Returns true just as the fall-through does, so the press branch differs only by the
            // cancelMoves call.
            return true;
        }
        // All touch actions are reported handled; only a press takes the moves back.
        return true;
    }
    
}//	End class FlippedCrossButton
