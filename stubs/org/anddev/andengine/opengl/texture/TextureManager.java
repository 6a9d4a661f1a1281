/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): keeps the textures that the game
 * asks to load. There is no GPU to upload them to.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Collections;

public class TextureManager {
	private final ArrayList<Texture> loaded = new ArrayList<Texture>();

	public synchronized void loadTextures(final Texture... textures) {
		Collections.addAll(loaded, textures);
	}
}
