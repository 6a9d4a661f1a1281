/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): an image cut in columns x rows
 * of equal tiles, and the tile shown now.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private int currentTileIndex;

	public TiledTextureRegion(final Texture texture, final int width, final int height, final int columns,
			final int rows) {
		// In this stub getWidth and getHeight give one tile's size, while AndEngine's give the
		// whole region's size.
		super(texture, width / columns, height / rows);
	}

	public void setCurrentTileIndex(final int index) {
		currentTileIndex = index;
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}
}
