/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a scene made of layer entities,
 * with touch areas that are hit in their own coordinates, last registered first, and a touch
 * listener for touches that no area takes. Nothing is drawn.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Sprite> touchAreas = new ArrayList<Sprite>();
	private IOnSceneTouchListener touchListener;
	private ColorBackground background;
	private boolean touchAreaBindingEnabled;
	private Sprite boundArea;

	public Scene(final int layerCount) {
		for (int i = 0; i < layerCount; i++) {
			attachChild(new Entity());
		}
	}

	public void setBackground(final ColorBackground background) {
		this.background = background;
	}

	public synchronized void registerTouchArea(final Sprite area) {
		touchAreas.add(area);
	}

	public synchronized boolean unregisterTouchArea(final Sprite area) {
		return touchAreas.remove(area);
	}

	public synchronized Sprite[] getTouchAreas() {
		return touchAreas.toArray(new Sprite[0]);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener listener) {
		touchListener = listener;
	}

	/** When on, the area that took a press gets the moves and the release that follow. */
	public void setTouchAreaBindingEnabled(final boolean enabled) {
		touchAreaBindingEnabled = enabled;
	}

	/** Hands a touch, in scene coordinates, to the areas and then to the listener. */
	public boolean onSceneTouchEvent(final TouchEvent event) {
		final int action = event.getAction();
		if (touchAreaBindingEnabled && boundArea != null && action != TouchEvent.ACTION_DOWN) {
			final Sprite area = boundArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				boundArea = null;
			}
			final float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
			return area.onAreaTouched(event, local[0], local[1]);
		}
		final Sprite[] areas = getTouchAreas();
		for (int i = areas.length - 1; i >= 0; i--) {
			final float[] local = areas[i].convertSceneToLocalCoordinates(event.getX(), event.getY());
			if (areas[i].contains(local[0], local[1]) && areas[i].onAreaTouched(event, local[0], local[1])) {
				if (touchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					boundArea = areas[i];
				}
				return true;
			}
		}
		return touchListener != null && touchListener.onSceneTouchEvent(this, event);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene scene, TouchEvent event);
	}
}
