/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): runs a modifier again each time
 * it finishes, for ever.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier modifier;

	public LoopEntityModifier(final IEntityModifier modifier) {
		this.modifier = modifier;
	}

	public void onUpdate(final float seconds, final IEntity entity) {
		modifier.onUpdate(seconds, entity);
		if (modifier.isFinished()) {
			modifier.reset();
		}
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		modifier.reset();
	}
}
