/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): how a texture is filtered when
 * drawn; nothing is drawn, so the option is only named.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
