/*
 * Sprite button at x 12 that calls rotateBoard(true) on its GameScene when pressed; onAreaTouched
 * is only called once the sprite is registered as a scene touch area.
 */
package com.ralrerix.android.chinese_checkers.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ClockwiseButton extends Sprite {
    
    private GameScene owner;
    
    ClockwiseButton(GameScene owner, float y, TextureRegion bulb){
        // The x coordinate is fixed at 12; each instance chooses only its y.
        super(12f, y, bulb);
        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
      // Only a press turns the board clockwise, but returning true for every action reports the whole
      // touch as handled.
      if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        owner.rotateBoard(true);
      }
      return true;
    }
}
