/*
 * Reads boardSprite and scene from the TurnController when it runs, not when it is built. Both
 * removals are needed, since a detached ring left registered could still take touches.
 */
package com.ralrerix.android.chinese_checkers.game;

import com.ralrerix.android.chinese_checkers.scene.CellSprite;

/**
 * Removes a target ring from the board's first child and stops it receiving touches.
 */
final class DetachRingTask implements Runnable {
	private final CellSprite ring;
	private TurnController controller = null;
	
	DetachRingTask(TurnController controller, CellSprite ring) {
		this.controller = controller;
		this.ring = ring;
	}
	
	@Override
	public final void run() {
		controller.boardSprite.getChild(0).detachChild(ring);
		controller.scene.unregisterTouchArea(ring);
	}
}
