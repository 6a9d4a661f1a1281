/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): loads textures to the GPU in the
 * engine and frees them; there is no GPU here, so there is nothing to upload or free.
 */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTextures(final Texture... textures) {
	}

	public void unloadTexture(final Texture texture) {
	}
}
