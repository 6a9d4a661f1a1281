/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): an entity with position,
 * visibility, z-index, rotation and scale about its centre, children and modifiers, updated
 * by the engine's loop. Nothing is drawn.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();
	private Entity parent;
	private float x;
	private float y;
	private float rotation;
	private float scale = 1;
	private boolean visible = true;
	private int zIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Any IEntity that is not an Entity fails this cast with a ClassCastException here, whereas
	 * AndEngine's entity attaches any IEntity.
	 */
	public synchronized void attachChild(final IEntity child) {
		final Entity entity = (Entity) child;
		entity.parent = this;
		children.add(entity);
	}

	public synchronized boolean detachChild(final IEntity child) {
		final boolean removed = children.remove(child);
		if (removed) {
			((Entity) child).parent = null;
		}
		return removed;
	}

	public synchronized void detachChildren() {
		for (Entity child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public synchronized IEntity getChild(final int index) {
		return children.get(index);
	}

	public synchronized int getChildCount() {
		return children.size();
	}

	public synchronized IEntity getLastChild() {
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	public synchronized void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			public int compare(final Entity a, final Entity b) {
				return a.zIndex - b.zIndex;
			}
		});
	}

	public Entity getParent() {
		return parent;
	}

	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** Size used as the centre of rotation and scale; an entity without an image has none. */
	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public void setRotation(final float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(final float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setZIndex(final int zIndex) {
		this.zIndex = zIndex;
	}

	public synchronized void registerEntityModifier(final IEntityModifier modifier) {
		modifiers.add(modifier);
	}

	/** Turns a point of the parent's space into this entity's own space. */
	public float[] parentToLocal(final float px, final float py) {
		final float cx = getWidth() / 2;
		final float cy = getHeight() / 2;
		final double angle = Math.toRadians(rotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float dx = px - x - cx;
		final float dy = py - y - cy;
		return new float[] { cx + (cos * dx + sin * dy) / scale, cy + (-sin * dx + cos * dy) / scale };
	}

	/** Turns a point of this entity's own space into the scene's, through all its parents. */
	public float[] convertLocalToSceneCoordinates(final float localX, final float localY) {
		final float cx = getWidth() / 2;
		final float cy = getHeight() / 2;
		final double angle = Math.toRadians(rotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float dx = (localX - cx) * scale;
		final float dy = (localY - cy) * scale;
		final float px = x + cx + cos * dx - sin * dy;
		final float py = y + cy + sin * dx + cos * dy;
		return parent == null ? new float[] { px, py } : parent.convertLocalToSceneCoordinates(px, py);
	}

	/** Turns a point of the scene into this entity's own space, through all its parents. */
	public float[] convertSceneToLocalCoordinates(final float sceneX, final float sceneY) {
		final float[] inParent = parent == null ? new float[] { sceneX, sceneY }
				: parent.convertSceneToLocalCoordinates(sceneX, sceneY);
		return parentToLocal(inParent[0], inParent[1]);
	}

	public final void onUpdate(final float seconds) {
		onManagedUpdate(seconds);
	}

	protected void onManagedUpdate(final float seconds) {
		final IEntityModifier[] running;
		final Entity[] current;
		synchronized (this) {
			running = modifiers.toArray(new IEntityModifier[0]);
			current = children.toArray(new Entity[0]);
		}
		for (IEntityModifier modifier : running) {
			modifier.onUpdate(seconds, this);
			if (modifier.isFinished()) {
				synchronized (this) {
					modifiers.remove(modifier);
				}
			}
		}
		for (Entity child : current) {
			child.onUpdate(seconds);
		}
	}
}
