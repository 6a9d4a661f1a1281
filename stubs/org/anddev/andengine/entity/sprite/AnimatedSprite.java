/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a sprite showing one tile of a
 * tiled region; the current tile is held on the region. Nothing is drawn.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public AnimatedSprite(final float x, final float y, final TiledTextureRegion region) {
		super(x, y, region);
	}

	public void setCurrentTileIndex(final int index) {
		((TiledTextureRegion) getTextureRegion()).setCurrentTileIndex(index);
	}

	public int getCurrentTileIndex() {
		return ((TiledTextureRegion) getTextureRegion()).getCurrentTileIndex();
	}
}
