/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): turns an entity from one angle
 * to another, evenly over a duration in seconds.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationModifier implements IEntityModifier {
	private final float duration;
	private final float from;
	private final float to;
	private float elapsed;

	public RotationModifier(final float duration, final float from, final float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public void onUpdate(final float seconds, final IEntity entity) {
		if (!isFinished()) {
			elapsed = Math.min(duration, elapsed + seconds);
			entity.setRotation(from + (to - from) * elapsed / duration);
		}
	}

	public boolean isFinished() {
		return elapsed >= duration;
	}

	public void reset() {
		elapsed = 0;
	}
}
