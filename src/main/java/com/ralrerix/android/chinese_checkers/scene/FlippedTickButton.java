/*
 * Sprite at (40, 7), left of FlippedCrossButton at x 140 on the same row, that calls
 * confirmTurn(false) on its GameScene on a press; returning true for every action marks each touch
 * on it as handled.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The upside-down tick of the top side
 *
 */
final class FlippedTickButton extends Sprite {
    // ---------------------------------------------
    // FIELDS
    // ---------------------------------------------

    private GameScene scene;

    // ---------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------

    FlippedTickButton(GameScene game, TextureRegion textureRegion) {
        // Fixed top-row position at (40, 7).
        super(40, 7, textureRegion);
        // The scene is fixed here; every press calls confirmTurn on this same instance.
        scene = game;
    }

    // ---------------------------------------------
    // METHODS
    // ---------------------------------------------

    @Override
    public final boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent event, float touchX, float touchY) {
        if (event.getAction() == TouchEvent.ACTION_DOWN) 
        {
        	// Confirms the turn from the top side on the press, not the release.
        	scene.confirmTurn(false);

            // Both paths return true, so the press branch adds only the confirmTurn call.
            return true;
        }
        // Non-press actions are consumed without doing anything.
        return true;
    }
}
