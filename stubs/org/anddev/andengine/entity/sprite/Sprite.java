/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): an entity sized by its texture
 * region that can serve as a touch area. Nothing is drawn.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {
	private final TextureRegion textureRegion;

	public Sprite(final float x, final float y, final TextureRegion textureRegion) {
		super(x, y);
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	@Override
	public float getWidth() {
		return textureRegion.getWidth();
	}

	@Override
	public float getHeight() {
		return textureRegion.getHeight();
	}

	/** True when the point, in this sprite's own space, falls on it. */
	public boolean contains(final float localX, final float localY) {
		// Here the point is in the sprite's own space, while AndEngine's contains takes a scene
		// point and tests it against the sprite's corners turned into scene space.
		return localX >= 0 && localY >= 0 && localX < getWidth() && localY < getHeight();
	}

	/** Called when a touch falls inside this registered area; true when it was handled. */
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		return false;
	}
}
