package com.ralrerix.android.chinese_checkers.game;

import com.ralrerix.android.chinese_checkers.scene.CellSprite;

/**
 * Removes a piece sprite from the board's first child and stops it receiving touches.
 */
final class DetachPieceTask implements Runnable {
	private final CellSprite piece;
	private TurnController activity = null;
	
	DetachPieceTask(TurnController activity, CellSprite piece) {
		this.activity = activity;
		this.piece = piece;
	}
	
	@Override
	public final void run() {
		activity.boardSprite.getChild(0).detachChild(piece);
		activity.scene.unregisterTouchArea(piece);
	}
}
