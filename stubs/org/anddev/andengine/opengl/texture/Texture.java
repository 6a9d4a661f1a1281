/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a texture that regions are cut
 * from. Nothing is uploaded to a GPU.
 */
package org.anddev.andengine.opengl.texture;

public class Texture {
	/**
	 * In this stub all three arguments are ignored, and there is no AndEngine check that throws
	 * when the width or height is not a power of two.
	 */
	public Texture(final int width, final int height, final TextureOptions options) {
	}
}
