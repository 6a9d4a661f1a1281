/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a change of an entity over time,
 * stepped by the update loop.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public interface IEntityModifier {
	void onUpdate(float seconds, IEntity entity);

	boolean isFinished();

	void reset();
}
