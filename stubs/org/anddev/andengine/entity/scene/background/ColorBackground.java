/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a plain colour behind a scene.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	public final float red;
	public final float green;
	public final float blue;

	public ColorBackground(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
