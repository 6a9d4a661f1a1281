/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a node of the entity tree.
 * Only the members that the game calls. Nothing is drawn.
 */
package org.anddev.andengine.entity;

public interface IEntity {
	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	IEntity getChild(int index);

	IEntity getLastChild();

	void sortChildren();

	void setRotation(float rotation);
}
