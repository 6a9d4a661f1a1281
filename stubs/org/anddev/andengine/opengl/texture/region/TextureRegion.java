/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a part of a texture, sized from
 * the asset image that fills it. Nothing is drawn, so only its size and the asset's name are kept.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
	private final int width;
	private final int height;
	String assetName;

	/**
	 * In this stub the texture is dropped, while AndEngine's region keeps it and the region's
	 * position in it.
	 */
	public TextureRegion(final Texture texture, final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The asset image that fills this region, or null when none does. */
	public String getAssetName() {
		return assetName;
	}
}
