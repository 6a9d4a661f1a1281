/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a texture's size. Nothing is
 * uploaded to a GPU.
 */
package org.anddev.andengine.opengl.texture;

public class Texture {
	private final int width;
	private final int height;

	public Texture(final int width, final int height, final TextureOptions options) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
